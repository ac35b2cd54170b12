package androidx.databinding;

/**
 * The app-level mapper that the Android build generates and DataBindingUtil instantiates: it
 * hands this app's data-binding layouts to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.evvirio.downloader.app.DataBinderMapperImpl());
    }
}
