/*
 * Creates three boolean flag definitions once at class load, each keyed by its string and
 * defaulting to false.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public final class WebViewFlags {
    public static FlagDefinition<Boolean> permissionDisabledFlag;
    public static FlagDefinition<Boolean> adWebViewEnabledFlag;
    public static FlagDefinition<Boolean> javascriptEngineFlag;

    static {
        permissionDisabledFlag = FlagDefinition.of(
                "gads:webview:permission:disabled", false);

        adWebViewEnabledFlag = FlagDefinition.of(
                "gads:corewebview:adwebview_factory:enable", false);

        javascriptEngineFlag = FlagDefinition.of(
                "gads:corewebview:javascript_engine", false);
    }
}
