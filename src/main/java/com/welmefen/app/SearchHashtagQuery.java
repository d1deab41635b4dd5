/*
 * Describes the SearchHashtag GraphQL query for the Apollo client: its document, operation id and
 * name, its single required search_query variable, and how its JSON result is read into Java
 * objects and written back out. A caller creates one with builder() or the constructor, and both
 * reject a null search_query. Apollo then calls composeRequestBody to send it and parse to turn
 * the reply into a Response of Data. Parsing goes through Data.Mapper, which reads the
 * search_hashtags list and hands each element to Search_hashtag.Mapper. Data and Search_hashtag
 * keep their fields final and compute toString and hashCode once, then cache them.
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

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

@SuppressWarnings("all")
public final class SearchHashtagQuery implements Query<SearchHashtagQuery.Data, SearchHashtagQuery.Data, SearchHashtagQuery.Variables> {
  /**
   * Returned by operationId(); the request composer can send it in place of the full document when
   * automatic persisted queries are on.
   */
  public static final String OPERATION_ID = "f53d01c7da931dcef7d28fde02830659c272057a960c7e7c41d152da18084569";

  /**
   * The query text is minified once, at class load; Data.$responseFields mirrors its selection
   * set, so the two change together.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query SearchHashtag($search_query: String!) {\n"
        + "  search_hashtags(args: {query: $search_query}) {\n"
        + "    __typename\n"
        + "    tag_name\n"
        + "  }\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "SearchHashtag";
    }
  };

  private final SearchHashtagQuery.Variables variables;

  /**
   * Rejects null at construction, so a query object always carries its required $search_query.
   */
  public SearchHashtagQuery(@NotNull String search_query) {
    com.apollographql.apollo.api.internal.Utils.checkNotNull(search_query, "search_query == null");
    variables = new SearchHashtagQuery.Variables(search_query);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Data and the wrapped type are the same class here, so the data is returned unchanged.
   */
  @Override
  public SearchHashtagQuery.Data wrapData(SearchHashtagQuery.Data data) {
    return data;
  }

  @Override
  public SearchHashtagQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<SearchHashtagQuery.Data> responseFieldMapper() {
    return new SearchHashtagQuery.Data.Mapper();
  }

  @NotNull
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<SearchHashtagQuery.Data> parse(@NotNull BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Apollo's generic parser reads the JSON and builds Data with the mapper from
    // responseFieldMapper().
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<SearchHashtagQuery.Data> parse(@NotNull ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The ByteString and default-adapter overloads all funnel into the BufferedSource version,
    // using ScalarTypeAdapters.DEFAULT when none is given.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<SearchHashtagQuery.Data> parse(@NotNull BufferedSource source) throws
      IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<SearchHashtagQuery.Data> parse(@NotNull ByteString byteString) throws IOException
      {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // Default body: autoPersistQuery false and withQueryDocument true, so the full document is
    // sent with the variables.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQuery, boolean withQueryDocument,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQuery, withQueryDocument,
        scalarTypeAdapters);
  }

  /**
   * search_query starts out null, so build() throws unless search_query(...) was called with a
   * value first.
   */
  public static final class Builder {
    private @NotNull String search_query;

    Builder() {
    }

    public Builder search_query(@NotNull String search_query) {
      this.search_query = search_query;
      return this;
    }

    public SearchHashtagQuery build() {
      com.apollographql.apollo.api.internal.Utils.checkNotNull(search_query, "search_query == null");
      return new SearchHashtagQuery(search_query);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @NotNull String search_query;

    /**
     * Insertion-ordered map from variable name to value; it is transient, so Java serialization
     * leaves it out, and callers see only an unmodifiable view.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String search_query) {
      this.search_query = search_query;
      this.valueMap.put("search_query", search_query);
    }

    public @NotNull String search_query() {
      return search_query;
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the value under the same name the document declares as $search_query.
          writer.writeString("search_query", search_query);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * search_hashtags is read as a non-optional list (the false argument), and its args map says
     * the field's query argument comes from the variable search_query.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("search_hashtags", "search_hashtags", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(1)
      .put("args", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(1)
      .put("query", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(2)
      .put("kind", "Variable")
      .put("variableName", "search_query")
      .build())
      .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull List<Search_hashtag> search_hashtags;

    /**
     * Lazily filled caches for toString and hashCode; being volatile, a value written on one
     * thread is seen by others, and a race at worst computes the same value twice.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull List<Search_hashtag> search_hashtags) {
      this.search_hashtags = com.apollographql.apollo.api.internal.Utils.checkNotNull(search_hashtags, "search_hashtags == null");
    }

    public @NotNull List<Search_hashtag> search_hashtags() {
      return this.search_hashtags;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeList($responseFields[0], search_hashtags, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // Each list element serializes itself through its own marshaller.
              for (Search_hashtag $item : (List<Search_hashtag>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "search_hashtags=" + search_hashtags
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
        // Two results are equal when their hashtag lists are equal element by element.
        return this.search_hashtags.equals(that.search_hashtags);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // h = 1 * 1000003 ^ list hash; the memoized flag lets a cached hash of 0 count as set.
        h *= 1000003;
        h ^= search_hashtags.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One element mapper is reused for every item in the list.
       */
      final Search_hashtag.Mapper search_hashtagFieldMapper = new Search_hashtag.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readList calls this ListReader once per element; each element is read as an object and
        // mapped by Search_hashtag.Mapper.
        final List<Search_hashtag> search_hashtags = reader.readList($responseFields[0], new ResponseReader.ListReader<Search_hashtag>() {
          @Override
          public Search_hashtag read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Search_hashtag>() {
              @Override
              public Search_hashtag read(ResponseReader reader) {
                return search_hashtagFieldMapper.map(reader);
              }
            });
          }
        });
        return new Data(search_hashtags);
      }
    }
  }

  public static class Search_hashtag {
    /**
     * Both fields are required strings; their order here gives the indexes the marshaller and
     * mapper below use.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("tag_name", "tag_name", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String tag_name;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Search_hashtag(@NotNull String __typename, @NotNull String tag_name) {
      // A null from the server fails here, and the message names the field.
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.tag_name = com.apollographql.apollo.api.internal.Utils.checkNotNull(tag_name, "tag_name == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String tag_name() {
      return this.tag_name;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], tag_name);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Search_hashtag{"
          + "__typename=" + __typename + ", "
          + "tag_name=" + tag_name
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Search_hashtag) {
        Search_hashtag that = (Search_hashtag) o;
        // Equal only when both the type name and the tag name match.
        return this.__typename.equals(that.__typename)
         && this.tag_name.equals(that.tag_name);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Two-field form of the same hash: ((1 * 1000003) ^ typename hash) * 1000003 ^ tag_name
        // hash.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= tag_name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Search_hashtag> {
      @Override
      public Search_hashtag map(ResponseReader reader) {
        // Fields are read by position in $responseFields, so indexes 0 and 1 must follow that
        // array's order.
        final String __typename = reader.readString($responseFields[0]);
        final String tag_name = reader.readString($responseFields[1]);
        return new Search_hashtag(__typename, tag_name);
      }
    }
  }
}
