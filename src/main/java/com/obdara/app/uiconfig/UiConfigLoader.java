/*
 * Parses a UiConfig from the bundled layout_config resource or from an external file. The bundled
 * one is used when the external file cannot be opened or parsed. load allows only the three model
 * types, so XStream rejects any other class named in the XML.
 */
package com.obdara.app.uiconfig;

import android.content.Context;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;
import com.zhuimeng.mz.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取布局配置：随应用发布的 res/raw/layout_config.xml，或外部目录 xml/layout_Config.xml
 */
public class UiConfigLoader {

    public static UiConfig loadDefault(Context context) {
        return load(context.getResources().openRawResource(R.raw.layout_config));
    }

    public static UiConfig loadExternal(Context context) {
        try {
            return load(new FileInputStream(new File(context.getExternalFilesDir("xml"), "layout_Config.xml")));
        } catch (IOException | XStreamException e) {
            e.printStackTrace();
            // An open or parse failure, such as the file not existing yet, falls back to the
            // bundled layout.
            return loadDefault(context);
        }
    }

    private static UiConfig load(InputStream in) {
        XStream xStream = new XStream();
        xStream.allowTypes(new Class[]{UiConfig.class, UiConfig.Menu.class, LayoutItem.class});
        xStream.processAnnotations(UiConfig.class);
        try {
            return (UiConfig) xStream.fromXML(in);
        } finally {
            // The stream is closed whether parsing succeeds or throws. A failure to close is
            // ignored so that it cannot replace the parse result or the parse exception.
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
