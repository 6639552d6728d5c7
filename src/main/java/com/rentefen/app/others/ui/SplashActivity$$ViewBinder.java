/*
 * Assigns SplashActivity's splashImage from the view with id splash_image, failing if the layout
 * lacks it, and clears the field in unbind.
 */
package com.rentefen.app.others.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.splash_image, "field 'splashImage'");
    target.splashImage = finder.castView(view, R.id.splash_image, "field 'splashImage'");
  }

  @Override public void unbind(T target) {
    target.splashImage = null;
  }
}
