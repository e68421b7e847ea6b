/*
 * Wrapper around a nested Datas object. Datas must also be Serializable, or Java serialization of
 * UpdateMode throws NotSerializableException.
 */
package com.obdara.app.modes;

import java.io.Serializable;

/**
 * 缓存的更新数据（bottom_json）
 */
public class UpdateMode implements Serializable {
    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    public static class Datas implements Serializable {
        private int v_no;
        private int is_bottom_menu;
        private String mainurl;

        public int getV_no() {
            return v_no;
        }

        public int getIs_bottom_menu() {
            return is_bottom_menu;
        }

        public String getMainurl() {
            return mainurl;
        }
    }
}
