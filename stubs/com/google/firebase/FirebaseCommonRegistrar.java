// Stand-in for Firebase's common registrar (not served here).
package com.google.firebase;

public class FirebaseCommonRegistrar {
    public static String a(String name) {
        return name.replace(' ', '_').replace('/', '_');
    }
}
