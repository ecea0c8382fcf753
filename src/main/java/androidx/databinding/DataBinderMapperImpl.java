package androidx.databinding;

/**
 * The app-level mapper DataBindingUtil looks up: the app's own mapper, merged with its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new jp.taltevia.nyankogame.DataBinderMapperImpl());
    }
}
