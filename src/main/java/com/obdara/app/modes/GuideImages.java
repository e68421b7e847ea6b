/*
 * XStream model in which each image element becomes one string in images, with no wrapping list
 * element.
 */
package com.obdara.app.modes;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * 引导页图片数组
 */
public class GuideImages {
    @XStreamImplicit(itemFieldName = "image")
    public List<String> images;
}
