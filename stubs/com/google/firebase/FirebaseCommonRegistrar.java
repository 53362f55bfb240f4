// Stand-in for Firebase's common registrar: the library keeps this name cleaner private.
package com.google.firebase;

public class FirebaseCommonRegistrar {
    public static String a(String name) {
        return name.replace(' ', '_').replace('/', '_');
    }
}
