package soldador.com.jion.studentapp.search;

import com.soldador.base.mvc.BaseActivity;

/**
 * The photos of a school, started from the search results' school card with their addresses
 * ("photos", a string list). Its content is not in this source.
 */
public class PhotoViewActivity extends BaseActivity {
    @Override
    public String pageName() {
        return "校区照片";
    }
}
