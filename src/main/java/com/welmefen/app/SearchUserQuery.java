/*
 * Describes one Apollo GraphQL query that looks users up by a search string. The constructor, or
 * builder() and build(), wraps that string in Variables; composeRequestBody joins the query
 * document and the variables into a request body. parse feeds the response to Data.Mapper, which
 * reads the search_users list and builds one Search_user of four non-null strings per item through
 * Search_user.Mapper. The $responseFields arrays name the fields the readers and marshallers walk,
 * in the order they walk them.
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

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;

/**
 * Written from its callers, as the generated class was missing from the project: the document,
 * variables and selected fields follow what the callers pass and read.
 */
public final class SearchUserQuery implements Query<SearchUserQuery.Data, SearchUserQuery.Data, SearchUserQuery.Variables> {
  /**
   * Returned by operationId() and passed through unchanged.
   */
  public static final String OPERATION_ID = "7b7c0e68743a067e9dae357a0e4db76ac87d01ad8bc73237d1f1dde828fcca47";

  /**
   * Minified once when the class loads; the selected field names must match the $responseFields
   * below, since the readers look values up by those names.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query SearchUser($search_query: String!) {\n"
        + "  search_users(args: {query: $search_query}) {\n"
        + "    __typename\n"
        + "    user_name\n"
        + "    user_tag\n"
        + "    user_display\n"
        + "  }\n"
        + "}"
  );

  /**
   * The operation name Apollo reports for this query.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "SearchUser";
    }
  };

  private final SearchUserQuery.Variables variables;

  public SearchUserQuery(@NotNull String search_query) {
    // A null string fails here at once rather than when the variables are written.
    Utils.checkNotNull(search_query, "search_query == null");
    variables = new SearchUserQuery.Variables(search_query);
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
  public SearchUserQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<SearchUserQuery.Data> responseFieldMapper() {
    // Gives a new mapper per call, which Apollo runs over the parsed response data.
    return new SearchUserQuery.Data.Mapper();
  }

  @Override
  public SearchUserQuery.Data wrapData(SearchUserQuery.Data data) {
    // Data is already the result type, so it is passed back unwrapped.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @NotNull
  @Override
  public Response<SearchUserQuery.Data> parse(@NotNull BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every parse overload ends up here.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<SearchUserQuery.Data> parse(@NotNull ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into a Buffer so they can be read as a BufferedSource.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<SearchUserQuery.Data> parse(@NotNull BufferedSource source) throws IOException {
    // Default scalar adapters; every field in this query is a plain string.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public Response<SearchUserQuery.Data> parse(@NotNull ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // false, true: no automatic persisted query, and the document is sent with the variables.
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
    // Lets the caller choose both flags that the other overloads fix at false and true.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @NotNull
  public static SearchUserQuery.Builder builder() {
    return new SearchUserQuery.Builder();
  }

  public static final class Builder {
    /**
     * Null until search_query is called; build rejects it if still null.
     */
    private String search_query;

    Builder() {
    }

    @NotNull
    public Builder search_query(@NotNull String search_query) {
      this.search_query = search_query;
      return this;
    }

    @NotNull
    public SearchUserQuery build() {
      Utils.checkNotNull(search_query, "search_query == null");
      return new SearchUserQuery(search_query);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String search_query;

    /**
     * Same value keyed by its GraphQL name; transient, so left out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String search_query) {
      this.search_query = search_query;
      // The key must match $search_query in the document.
      this.valueMap.put("search_query", search_query);
    }

    @NotNull
    public String search_query() {
      return search_query;
    }

    @NotNull
    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view of the one entry.
      return Collections.unmodifiableMap(valueMap);
    }

    @NotNull
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(@NotNull InputFieldWriter writer) throws IOException {
          // Writes the variable as a string under the name the document declares.
          writer.writeString("search_query", search_query);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One list field whose argument args is an object with query bound to the search_query
     * variable; false marks it as not optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("search_users", "search_users", new UnmodifiableMapBuilder<String, Object>(1)
        .put("args", new UnmodifiableMapBuilder<String, Object>(1)
          .put("query", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "search_query")
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Never null: the constructor rejects null, so an absent list in a response throws while
     * mapping.
     */
    final @NotNull List<Search_user> search_users;

    /**
     * These three cache toString and hashCode; they are transient and volatile, so a thread sees a
     * value once written, and two threads may both compute the same result without harm.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag, because a computed hash of 0 is a valid value and could not mark that
     * nothing is computed yet.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull List<Search_user> search_users) {
      this.search_users = Utils.checkNotNull(search_users, "search_users == null");
    }

    public @NotNull List<Search_user> search_users() {
      return this.search_users;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Each row is written through its own marshaller, in list order.
          writer.writeList($responseFields[0], search_users, new ResponseWriter.ListWriter<Search_user>() {
            @Override
            public void write(List<? extends Search_user> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Search_user item : items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // Built once on first use and then reused; the field is final so the text cannot go stale.
      if ($toString == null) {
        $toString = "Data{"
          + "search_users=" + search_users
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
        // Two Data are equal when their lists hold equal rows in the same order.
        return this.search_users.equals(that.search_users);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // With the list hash L, h becomes 1 * 1000003 = 1000003 and then 1000003 ^ L.
        h *= 1000003;
        h ^= search_users.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One row mapper, reused for every item in the list.
       */
      final Search_user.Mapper search_userFieldMapper = new Search_user.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readList calls this reader once per element, and the nested reader maps that element's
        // object into a row.
        final List<Search_user> search_users = reader.readList($responseFields[0], new ResponseReader.ListReader<Search_user>() {
          @Override
          public Search_user read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Search_user>() {
              @Override
              public Search_user read(ResponseReader reader) {
                return search_userFieldMapper.map(reader);
              }
            });
          }
        });
        // An empty list in the response gives a Data with an empty list.
        return new Data(search_users);
      }
    }
  }

  public static class Search_user {
    /**
     * The order here is the order in which marshal writes and Mapper reads the four fields; false
     * marks each as not optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_name", "user_name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_tag", "user_tag", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_display", "user_display", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String user_name;

    final @NotNull String user_tag;

    final @NotNull String user_display;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Any null field throws, so a row always has all four strings.
     */
    public Search_user(@NotNull String __typename, @NotNull String user_name, @NotNull String user_tag, @NotNull String user_display) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.user_name = Utils.checkNotNull(user_name, "user_name == null");
      this.user_tag = Utils.checkNotNull(user_tag, "user_tag == null");
      this.user_display = Utils.checkNotNull(user_display, "user_display == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String user_name() {
      return this.user_name;
    }

    public @NotNull String user_tag() {
      return this.user_tag;
    }

    public @NotNull String user_display() {
      return this.user_display;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Same order as $responseFields.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], user_name);
          writer.writeString($responseFields[2], user_tag);
          writer.writeString($responseFields[3], user_display);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Search_user{"
          + "__typename=" + __typename + ", "
          + "user_name=" + user_name + ", "
          + "user_tag=" + user_tag + ", "
          + "user_display=" + user_display
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Search_user) {
        Search_user that = (Search_user) o;
        // Equal only when all four fields match, typename included.
        return this.__typename.equals(that.__typename)
         && this.user_name.equals(that.user_name)
         && this.user_tag.equals(that.user_tag)
         && this.user_display.equals(that.user_display);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each field multiplies the running value by 1000003 and XORs in its hash, so field order
      // changes the result and the int products wrap on overflow; the first step gives 1000003 ^
      // hash(__typename).
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= user_name.hashCode();
        h *= 1000003;
        h ^= user_tag.hashCode();
        h *= 1000003;
        h ^= user_display.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Search_user> {
      @Override
      public Search_user map(ResponseReader reader) {
        // A null value read here makes the constructor throw.
        final String __typename = reader.readString($responseFields[0]);
        final String user_name = reader.readString($responseFields[1]);
        final String user_tag = reader.readString($responseFields[2]);
        final String user_display = reader.readString($responseFields[3]);
        return new Search_user(__typename, user_name, user_tag, user_display);
      }
    }
  }
}
