package androidx.databinding;

/**
 * Looked up by DataBindingUtil; what the data binding compiler would generate in the app module.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new pcjt.lp.cn.DataBinderMapperImpl());
    }
}
