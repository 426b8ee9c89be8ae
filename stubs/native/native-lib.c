/* Stand-in for the app's native-lib: hands the app settings pointing at this machine (environment variables or local defaults), Base64-encoded. */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static jstring encoded(JNIEnv *env, const char *name, const char *fallback) {
    static const char abc[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    const char *value = getenv(name);
    const unsigned char *in = (const unsigned char *) (value && *value ? value : fallback);
    size_t len = strlen((const char *) in), o = 0;
    char *out = malloc(4 * ((len + 2) / 3) + 1);
    for (size_t i = 0; i < len; i += 3) {
        unsigned long n = (unsigned long) in[i] << 16 | (i + 1 < len ? in[i + 1] << 8 : 0) | (i + 2 < len ? in[i + 2] : 0);
        out[o++] = abc[n >> 18 & 63];
        out[o++] = abc[n >> 12 & 63];
        out[o++] = i + 1 < len ? abc[n >> 6 & 63] : '=';
        out[o++] = i + 2 < len ? abc[n & 63] : '=';
    }
    out[o] = '\0';
    jstring result = (*env)->NewStringUTF(env, out);
    free(out);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_galrolor_torrz_viewModel_TorrentViewModel_getServerAddress(JNIEnv *env, jobject self) {
    return encoded(env, "TORRZ_SERVER_ADDRESS", "http://127.0.0.1:8317/");
}

JNIEXPORT jstring JNICALL Java_com_galrolor_torrz_viewModel_TorrentViewModel_getHmacSecretKey(JNIEnv *env, jobject self) {
    return encoded(env, "TORRZ_HMAC_SECRET", "local-stub-secret");
}

JNIEXPORT jstring JNICALL Java_com_galrolor_torrz_viewModel_TorrentViewModel_getSuggestionsAPIUrl(JNIEnv *env, jobject self) {
    return encoded(env, "TORRZ_SUGGESTIONS_URL", "http://127.0.0.1:8317/suggest");
}

JNIEXPORT jstring JNICALL Java_com_galrolor_torrz_viewModel_TorrentViewModel_getHOSTName(JNIEnv *env, jobject self) {
    return encoded(env, "TORRZ_HOSTNAME", "localhost");
}

JNIEXPORT jstring JNICALL Java_com_galrolor_torrz_viewModel_TorrentViewModel_getPATH(JNIEnv *env, jobject self) {
    return encoded(env, "TORRZ_PATH", "search");
}

JNIEXPORT jstring JNICALL Java_com_galrolor_torrz_services_SocketService_getSocketServerAddress(JNIEnv *env, jobject self) {
    return encoded(env, "TORRZ_SOCKET_ADDRESS", "http://127.0.0.1:8317");
}
