// Stand-in for the Kakao SDK's approval type (SDK not served); the app only names its default.
package com.kakao.sdk.common.model

enum class ApprovalType {
    PROJECT,
}
