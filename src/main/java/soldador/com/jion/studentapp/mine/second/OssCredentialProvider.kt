package soldador.com.jion.studentapp.mine.second

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken

/**
 * The feedback page's OSS credentials. No token service is known to this app build, so no token is
 * handed out and picture uploads fail ("提交失败"); feedback without pictures is not affected.
 */
class OssCredentialProvider : OSSFederationCredentialProvider() {
    override fun getFederationToken(): OSSFederationToken {
        throw ClientException("no OSS token service")
    }
}
