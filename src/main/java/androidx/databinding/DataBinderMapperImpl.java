package androidx.databinding;

/**
 * DataBindingUtil instantiates androidx.databinding.DataBinderMapperImpl, which the data-binding
 * compiler generates in each app (databinding-runtime's classes.jar does not contain it).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new watch.horseraces.DataBinderMapperImpl());
    }
}
