/*
 * XStream model for the layout root, holding a bottom menu and a left menu. Both getters create an
 * empty Menu when the XML has none, and Menu.getItems creates an empty list. So callers never
 * receive null from these getters, and the created objects are kept for later calls.
 */
package com.obdara.app.uiconfig;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部菜单与左侧菜单的布局配置
 */
@XStreamAlias("layout")
public class UiConfig {
    private Menu bottomMenu;
    private Menu leftMenu;

    public Menu getBottomMenu() {
        if (bottomMenu == null) {
            bottomMenu = new Menu();
        }
        return bottomMenu;
    }

    public Menu getLeftMenu() {
        if (leftMenu == null) {
            leftMenu = new Menu();
        }
        return leftMenu;
    }

    public static class Menu {
        /**
         * Read from a selectedIndex attribute on the menu element; 0 when that attribute is
         * missing.
         */
        @XStreamAsAttribute
        private int selectedIndex;
        /**
         * Implicit: item elements sit directly under the menu element, with no wrapper element.
         */
        @XStreamImplicit
        private List<LayoutItem> items;

        public List<LayoutItem> getItems() {
            if (items == null) {
                items = new ArrayList<>();
            }
            return items;
        }

        public void setItems(List<LayoutItem> items) {
            this.items = items;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }
    }
}
