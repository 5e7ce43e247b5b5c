/*
 * Picks the comma-separated category list for one named config out of the local config text. The
 * Android version is tried as the key first, then "default". ConfigVerHolder's index decides
 * whether the name is handled at all.
 */
package com.selbebex.holder;

import com.xk.utils.DeviceUtils;
import com.selbebex.MyApplication;
import com.selbebex.utils.JsonPaser;
import com.selbebex.utils.LogUtil;

public class ConfigResolver {

    private static final String TAG = "ConfigResolver";

    /**
     *  内容区应用分类对应
     * @param localConfig
     * @param serverConfig
     * @return
     */
    public static Object resolveAppCategory( String localConfig,String serverConfig){
        // Stays null unless some content is found, so callers get either a String[] or null behind
        // the Object return type and must cast it.
        String[] appCategorys = null;
        String categoryContent = "";
        // An empty local config skips all lookups and returns null.
        if(!"".equals(localConfig)) {
            LogUtil.i(TAG, "ConfigVerHolder.getConfigType(configName) : " + ConfigVerHolder.getConfigType(serverConfig));
            // Indexes 0, 1 and 2 run identical code; an unknown name gives -1, falls to default,
            // and returns null.
            switch (ConfigVerHolder.getConfigType(serverConfig)) {
                case 0:// 应用分类,有多种版本，
                    categoryContent = JsonPaser.getSpeciolContent(localConfig, serverConfig, DeviceUtils.getAndroidVersion(MyApplication.getInstance()));// 获取当前
                    if( "".equals(categoryContent)  ){
                        // Fallback used only when the version-specific lookup yields an empty
                        // string; if "default" is also empty the result stays null.
                        categoryContent = JsonPaser.getSpeciolContent(localConfig, serverConfig, "default");// 使用默认内容
                        if(!"".equals(categoryContent) ) {
                            // For example "game,tool" becomes ["game", "tool"]; String.split drops
                            // trailing empty pieces, so "game,tool," also yields two elements.
                            appCategorys = categoryContent.split(",");
                        }
                    }else{
                            appCategorys = categoryContent.split(",");
                    }
                    break;
                case 1:
                    categoryContent = JsonPaser.getSpeciolContent(localConfig, serverConfig, DeviceUtils.getAndroidVersion(MyApplication.getInstance()));// 获取当前
                   if( "".equals(categoryContent) ){
                       categoryContent = JsonPaser.getSpeciolContent(localConfig, serverConfig, "default");// 使用默认内容;
                       if(!"".equals(categoryContent) ) {
                           appCategorys = categoryContent.split(",");
                       }
                   }else{
                       appCategorys = categoryContent.split(",");
                   }

                   break;
                case 2:
                    categoryContent = JsonPaser.getSpeciolContent(localConfig, serverConfig, DeviceUtils.getAndroidVersion(MyApplication.getInstance()));// 获取当前
                   if( "".equals(categoryContent) ){
                       categoryContent = JsonPaser.getSpeciolContent(localConfig, serverConfig, "default");// 使用默认内容;
                       if(!"".equals(categoryContent) ) {
                           appCategorys = categoryContent.split(",");
                       }
                   }else{
                       appCategorys = categoryContent.split(",");
                   }
                    break;
                default:
                    break;
            }
        }
        return appCategorys;
    }


}
