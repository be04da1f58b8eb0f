/*
 * One pure helper; for example, com.example.app becomes com_example_app, and a null name throws.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class SourceFactory {
    /** The config key of a package: database keys may not hold '.', so each becomes '_'. */
    public static String fromPackage(String packageName) {
        return packageName.replace('.', '_');
    }
}
