package androidx.databinding;

/**
 * The app's binder table DataBindingUtil creates (the build's data binding would generate it): the
 * tables of the app's modules with data-binding layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.callerex.gsl.gsl_saas.DataBinderMapperImpl());
    }
}
