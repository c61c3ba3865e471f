// Stand-in for Firebase Crashlytics, which is not served here: its internal (obfuscated) interface
// c9.a_2, the native (NDK) crash component. Only the members called (none yet).
package c9;

public interface a_2 {
}
