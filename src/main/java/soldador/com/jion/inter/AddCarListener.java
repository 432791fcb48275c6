/*
 * Callback pair through which a caller passes a GSCourse to addShopCar or preEnroll.
 */
package soldador.com.jion.inter;

import soldador.com.jion.studentapp.bean.GSCourse;

public interface AddCarListener {
    void addShopCar(GSCourse data);
    void preEnroll(GSCourse entity );
}
