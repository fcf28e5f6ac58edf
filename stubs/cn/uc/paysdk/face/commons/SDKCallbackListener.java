/* Stand-in for UC pay's callback. */
package cn.uc.paysdk.face.commons;

public interface SDKCallbackListener {
    void onSuccessful(int resultCode, Response response);

    void onErrorResponse(SDKError error);
}
