// Stand-in for the Kakao SDK's server hosts (SDK not served): the API host the link client calls.
package com.kakao.sdk.common.model

class ServerHosts {
    val kapi = "kapi.kakao.com"
}
