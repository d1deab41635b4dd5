/*
 * Defines one GraphQL query that asks for a feed selected by a filter value, and turns the JSON
 * reply into immutable value objects. A query is built around a non-null Filter_type, which is
 * kept in Variables and read when the request body is composed. parse passes the reply to
 * SimpleOperationResponseParser, which runs Data.Mapper and then GetFeed.Mapper. The marshaller
 * methods walk the same $responseFields arrays in the other direction to write the objects back
 * out, so readers, writers and the query document must keep the same fields in the same index
 * order.
 */
package com.welmefen.app;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.welmefen.app.type.Filter_type;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Written from its callers, as the generated class was missing from the project: the document,
 * variables and selected fields follow what the callers pass and read.
 */
public final class GetRecommendedFeedQuery implements Query<GetRecommendedFeedQuery.Data, GetRecommendedFeedQuery.Data, GetRecommendedFeedQuery.Variables> {
  /**
   * Returned unchanged by operationId() for the request composer; it belongs to the exact text of
   * QUERY_DOCUMENT and has to change whenever that text does.
   */
  public static final String OPERATION_ID = "3fca2fd33ee0159c44061f75cdae6c2e24436522ac437c52714f10affadbf772";

  /**
   * Minified once at class load, so every request reuses one string; the selection here
   * (__typename and items under getFeed) must match the $responseFields arrays of Data and
   * GetFeed, or the mappers will look for fields the reply does not carry.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetRecommendedFeed($filter: filter_type!) {\n"
        + "  getFeed(filter: $filter) {\n"
        + "    __typename\n"
        + "    items\n"
        + "  }\n"
        + "}"
  );

  /**
   * One shared instance serves every query object; the name it returns is the one declared after
   * the query keyword in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetRecommendedFeed";
    }
  };

  /**
   * Set once in the constructor and never replaced, so every request body composed from this
   * object carries the same filter.
   */
  private final GetRecommendedFeedQuery.Variables variables;

  /**
   * A null filter is rejected here, before Variables exists, so Variables and its marshaller can
   * call filter.rawValue() without testing for null.
   */
  public GetRecommendedFeedQuery(@NotNull Filter_type filter) {
    Utils.checkNotNull(filter, "filter == null");
    variables = new GetRecommendedFeedQuery.Variables(filter);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetRecommendedFeedQuery.Variables variables() {
    return variables;
  }

  /**
   * A new mapper is made on each call, and each Data.Mapper builds its own GetFeed.Mapper, so
   * separate parses share no mapper objects.
   */
  @Override
  public ResponseFieldMapper<GetRecommendedFeedQuery.Data> responseFieldMapper() {
    return new GetRecommendedFeedQuery.Data.Mapper();
  }

  /**
   * Data is already the type callers receive, so the same instance is passed through unwrapped.
   */
  @Override
  public GetRecommendedFeedQuery.Data wrapData(GetRecommendedFeedQuery.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The other three parse overloads all end here; the parser uses responseFieldMapper() from this
   * query to build the Data.
   */
  @NotNull
  @Override
  public Response<GetRecommendedFeedQuery.Data> parse(@NotNull BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<GetRecommendedFeedQuery.Data> parse(@NotNull ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The bytes are copied into a new okio Buffer so the BufferedSource overload can read them.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<GetRecommendedFeedQuery.Data> parse(@NotNull BufferedSource source) throws IOException {
    // Default adapters are used because the selected fields are only strings and a list of
    // strings, with no custom scalars.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public Response<GetRecommendedFeedQuery.Data> parse(@NotNull ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // Defaults to automatic persisted queries off and the full document text included in the body.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // Passes both flags through unchanged; the two shorter overloads fix them to false and true.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @NotNull
  public static GetRecommendedFeedQuery.Builder builder() {
    return new GetRecommendedFeedQuery.Builder();
  }

  /**
   * Builder for the single argument; filter(null) is accepted here and is only rejected later, in
   * build().
   */
  public static final class Builder {
    private Filter_type filter;

    Builder() {
    }

    @NotNull
    public Builder filter(@NotNull Filter_type filter) {
      this.filter = filter;
      return this;
    }

    @NotNull
    public GetRecommendedFeedQuery build() {
      // Fails with "filter == null" when filter() was never called or was given null, e.g.
      // builder().build() throws instead of returning a query.
      Utils.checkNotNull(filter, "filter == null");
      return new GetRecommendedFeedQuery(filter);
    }
  }

  /**
   * Holds the single argument twice: as a typed field for callers and in an insertion-ordered map
   * keyed by the GraphQL variable name.
   */
  public static final class Variables extends Operation.Variables {
    private final Filter_type filter;

    /**
     * The key "filter" matches $filter in QUERY_DOCUMENT and the variableName in
     * Data.$responseFields; renaming it in one place alone breaks the link.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull Filter_type filter) {
      this.filter = filter;
      this.valueMap.put("filter", filter);
    }

    @NotNull
    public Filter_type filter() {
      return filter;
    }

    @NotNull
    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so they cannot add or remove variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @NotNull
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(@NotNull InputFieldWriter writer) throws IOException {
          // Sends filter.rawValue() as a string under the key "filter"; the query constructor has
          // already ensured filter is non-null.
          writer.writeString("filter", filter.rawValue());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("getFeed", "getFeed", new UnmodifiableMapBuilder<String, Object>(1)
        .put("filter", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "filter")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable GetFeed getFeed;

    /**
     * $toString, $hashCode and $hashCodeMemoized cache their results on first use; volatile lets a
     * value cached by one thread be seen by others.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable GetFeed getFeed) {
      this.getFeed = getFeed;
    }

    public @Nullable GetFeed getFeed() {
      return this.getFeed;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // When getFeed is absent a null marshaller is passed, so the writer still receives this
          // field, with no nested content.
          writer.writeObject($responseFields[0], getFeed != null ? getFeed.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "getFeed=" + getFeed
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Two Data objects are equal when both lack a feed or their feeds are equal.
        return ((this.getFeed == null) ? (that.getFeed == null) : this.getFeed.equals(that.getFeed));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with getFeed null, h = 1 * 1000003 = 1000003, and XOR with 0 leaves 1000003,
      // which is cached and returned on every later call.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (getFeed == null) ? 0 : getFeed.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final GetFeed.Mapper getFeedFieldMapper = new GetFeed.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested object is handed to getFeedFieldMapper, so one GetFeed.Mapper serves every
        // Data this mapper builds.
        final GetFeed getFeed = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<GetFeed>() {
          @Override
          public GetFeed read(ResponseReader reader) {
            return getFeedFieldMapper.map(reader);
          }
        });
        return new Data(getFeed);
      }
    }
  }

  /**
   * Result of getFeed: the reply's type name and its list of item strings, both required.
   */
  public static class GetFeed {
    /**
     * Index 0 is __typename and index 1 is items; the marshaller and the Mapper both address
     * fields by these indexes, so reordering the array changes what they read and write; false
     * marks both fields as non-null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("items", "items", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull List<String> items;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public GetFeed(@NotNull String __typename, @NotNull List<String> items) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Both values are checked when the object is built, so equals, hashCode and toString use
      // them with no null tests; the list is stored as given.
      this.items = Utils.checkNotNull(items, "items == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull List<String> items() {
      return this.items;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeList($responseFields[1], items, new ResponseWriter.ListWriter<String>() {
            @Override
            public void write(List<? extends String> items, ResponseWriter.ListItemWriter listItemWriter) {
              // Items are written in list order, each as a string list element.
              for (String item : items) {
                listItemWriter.writeString(item);
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "GetFeed{"
          + "__typename=" + __typename + ", "
          + "items=" + items
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetFeed) {
        GetFeed that = (GetFeed) o;
        // Equality needs the same type name and equal lists; List equality is order-sensitive, so
        // the same items in a different order are not equal.
        return this.__typename.equals(that.__typename)
         && this.items.equals(that.items);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: if __typename hashes to T and items to L, h = ((1000003 ^ T) * 1000003) ^ L, with
      // the int multiplication wrapping on overflow.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= items.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetFeed> {
      @Override
      public GetFeed map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each list element is read as a string; the constructor then throws "items == null" if no
        // list came back.
        final List<String> items = reader.readList($responseFields[1], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readString();
          }
        });
        return new GetFeed(__typename, items);
      }
    }
  }
}
