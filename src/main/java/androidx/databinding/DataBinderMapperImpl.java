/*
 * Hands the data binding runtime the app's own generated mapper, merged behind this one.
 */
package androidx.databinding;

/**
 * The mapper the data binding runtime loads: the app's layouts, then the library adapters.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.galrolor.torrz.DataBinderMapperImpl());
  }
}
