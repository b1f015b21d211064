package androidx.databinding;

// Written by the data-binding compiler in a Gradle build; hand-written here (no binding compiler runs).
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new de.zenlara.meinjena.DataBinderMapperImpl());
  }
}
