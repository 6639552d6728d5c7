/*
 * Groups the base MVP interfaces; the view receives a result of type T or an exception and
 * supplies timestamp, cipher and JSON strings.
 */
package com.rentefen.app.basemvp;

public interface XContract {

    public interface View<T> {

        public void successFul(T t);

        public void fail(Exception e);

        public String timeStamp();
        public String getcipher();
        public String getJson();
    }

    public interface Presenter {

    }

    public interface Model {

    }
}
