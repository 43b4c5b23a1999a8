/*
 * Stand-in for the app's missing native library "native-lib" (App.kt's external functions).
 * It holds none of the original values: each function returns the run setting, the system property
 * "native-lib.<function name>" (e.g. -Dnative-lib.b=http://127.0.0.1:8089/), or "" when it is unset.
 */
#include <jni.h>

static jstring setting(JNIEnv *env, const char *name) {
    char key[64] = "native-lib.";
    int n = 11;
    while (*name && n < 63) key[n++] = *name++;
    key[n] = 0;
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, key), (*env)->NewStringUTF(env, ""));
}

#define SETTING(f) JNIEXPORT jstring JNICALL Java_com_evlera_App_##f(JNIEnv *env, jobject app) { return setting(env, #f); }

SETTING(b)
SETTING(r)
SETTING(k)
SETTING(i)
SETTING(id)
SETTING(cd)
SETTING(ip)
SETTING(cp)
SETTING(ccd)
SETTING(ccp)
