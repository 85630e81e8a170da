/*
 * Stand-in for the app's native library api-native (not in the first commit), for
 * cn.wandersnail.internal.api.SimpleApi. It decodes nothing: the base URL comes from a setting
 * (system property netdebugger.api.url, else environment variable NETDEBUGGER_API_URL) that points
 * at the replacement server (stubs/server); the header names are this stand-in's own, agreed with
 * that server.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static char *package_name;
static char *app_key;
static int initialized;

static char *copy_string(JNIEnv *env, jstring s) {
    if (s == NULL) return NULL;
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    if (chars == NULL) return NULL;
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return copy;
}

static void put(JNIEnv *env, jobject map, jmethodID put_method, const char *name, jstring value) {
    if (value == NULL) return;
    jstring key = (*env)->NewStringUTF(env, name);
    (*env)->CallObjectMethod(env, map, put_method, key, value);
    (*env)->DeleteLocalRef(env, key);
}

JNIEXPORT void JNICALL
Java_cn_wandersnail_internal_api_SimpleApi_fillHeaders(JNIEnv *env, jobject thiz, jobject map,
        jstring version_code, jstring version_name, jstring channel) {
    jclass map_class = (*env)->GetObjectClass(env, map);
    jmethodID put_method = (*env)->GetMethodID(env, map_class, "put",
            "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
    if (put_method == NULL) return;
    if (package_name != NULL) {
        jstring pkg = (*env)->NewStringUTF(env, package_name);
        put(env, map, put_method, "X-App-Package", pkg);
        (*env)->DeleteLocalRef(env, pkg);
    }
    if (app_key != NULL) {
        jstring key = (*env)->NewStringUTF(env, app_key);
        put(env, map, put_method, "X-App-Key", key);
        (*env)->DeleteLocalRef(env, key);
    }
    put(env, map, put_method, "X-App-Version-Code", version_code);
    put(env, map, put_method, "X-App-Version-Name", version_name);
    put(env, map, put_method, "X-App-Channel", channel);
}

JNIEXPORT jstring JNICALL
Java_cn_wandersnail_internal_api_SimpleApi_getDefaultBaseUrl(JNIEnv *env, jobject thiz) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get_property = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    jstring name = (*env)->NewStringUTF(env, "netdebugger.api.url");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get_property, name);
    (*env)->DeleteLocalRef(env, name);
    if (value != NULL && (*env)->GetStringUTFLength(env, value) > 0) return value;
    const char *env_value = getenv("NETDEBUGGER_API_URL");
    return (*env)->NewStringUTF(env, env_value == NULL ? "" : env_value);
}

JNIEXPORT jstring JNICALL
Java_cn_wandersnail_internal_api_SimpleApi_getRefreshTokenHeaderName(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "X-Refresh-Token");
}

JNIEXPORT jstring JNICALL
Java_cn_wandersnail_internal_api_SimpleApi_getTokenHeaderName(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "X-Token");
}

JNIEXPORT jstring JNICALL
Java_cn_wandersnail_internal_api_SimpleApi_getBuildVersionHeaderName(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "X-Build-Version");
}

JNIEXPORT jstring JNICALL
Java_cn_wandersnail_internal_api_SimpleApi_getClientIdHeaderName(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "X-Client-Id");
}

JNIEXPORT jboolean JNICALL
Java_cn_wandersnail_internal_api_SimpleApi_initialize(JNIEnv *env, jobject thiz, jobject context, jstring key) {
    if (context == NULL) return JNI_FALSE;
    jclass context_class = (*env)->GetObjectClass(env, context);
    jmethodID get_package_name = (*env)->GetMethodID(env, context_class, "getPackageName", "()Ljava/lang/String;");
    jstring pkg = (jstring) (*env)->CallObjectMethod(env, context, get_package_name);
    if ((*env)->ExceptionCheck(env) || pkg == NULL) return JNI_FALSE;
    free(package_name);
    package_name = copy_string(env, pkg);
    free(app_key);
    app_key = copy_string(env, key);
    initialized = 1;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL
Java_cn_wandersnail_internal_api_SimpleApi_isInitialized(JNIEnv *env, jobject thiz) {
    return initialized ? JNI_TRUE : JNI_FALSE;
}
