/*
 * Single callback that passes a ClassQrCodeEntity to the host's onSave.
 */
package soldador.com.jion.inter;

import com.soldador.study.entity.ClassQrCodeEntity;

public interface QRcodeClickListener {
    void onSave(ClassQrCodeEntity data);
}
