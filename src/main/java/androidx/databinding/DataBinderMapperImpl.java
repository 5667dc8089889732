package androidx.databinding;

/**
 * Written into the app by the data-binding compiler: DataBindingUtil loads this class by name and
 * reaches the app's layouts through it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new logo.maker.logomaker.DataBinderMapperImpl());
  }
}
