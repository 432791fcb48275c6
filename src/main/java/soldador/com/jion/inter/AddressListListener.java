/*
 * Callbacks that hand a GSAddress to the host for edit or delete.
 */
package soldador.com.jion.inter;

import com.soldador.base.entity.GSAddress;

public interface AddressListListener {
    void editItem(GSAddress data);//编辑
    void deleteItem(GSAddress data);//删除
}
