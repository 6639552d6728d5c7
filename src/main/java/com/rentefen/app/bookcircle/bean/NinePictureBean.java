/*
 * A message naming the grid position of a deleted picture. The position is fixed at construction
 * and cannot change afterward.
 */
package com.rentefen.app.bookcircle.bean;

/**
 * 九宫格删除图片的事件：被删除图片在网格中的位置
 */
public class NinePictureBean {
    private int position;

    public NinePictureBean(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
