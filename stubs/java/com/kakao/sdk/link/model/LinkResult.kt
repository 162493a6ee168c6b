// Stand-in for the Kakao SDK's link result (SDK not served): the intent that opens KakaoTalk's share.
package com.kakao.sdk.link.model

import android.content.Intent

class LinkResult(val intent: Intent)
