package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates by name. It merges the app's mapper, which brings the
 * adapters library's mapper in through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cn.melbevel.netdebugger.DataBinderMapperImpl());
  }
}
