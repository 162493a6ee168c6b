package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name: it merges the app's mapper with the ones it
 * depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lorrenia.DataBinderMapperImpl());
    }
}
