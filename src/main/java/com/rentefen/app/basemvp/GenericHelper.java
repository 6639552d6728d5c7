package com.rentefen.app.basemvp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 根据 View 类的泛型参数创建 Presenter，并为它装上 View 和新建的 Model
 */
public class GenericHelper {

    /**
     * @return the presenter, or null when the view's class names no presenter type
     */
    @SuppressWarnings("unchecked")
    public static Object newPresenter(Object view) {
        Class<?> presenterClass = typeArgument(view.getClass(), 0);
        if (presenterClass == null || !XBasePresenter.class.isAssignableFrom(presenterClass)) {
            return null;
        }
        try {
            XBasePresenter<Object, Object> presenter = (XBasePresenter<Object, Object>) presenterClass.newInstance();
            presenter.view = view;
            Class<?> modelClass = typeArgument(presenterClass, 1);
            if (modelClass != null) {
                presenter.model = modelClass.newInstance();
            }
            return presenter;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create the presenter of " + view.getClass(), e);
        }
    }

    /** The index-th type argument of the nearest generic superclass, or null for a raw one. */
    private static Class<?> typeArgument(Class<?> type, int index) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) superType).getActualTypeArguments();
                if (arguments.length > index && arguments[index] instanceof Class) {
                    return (Class<?>) arguments[index];
                }
                return null;
            }
        }
        return null;
    }
}
