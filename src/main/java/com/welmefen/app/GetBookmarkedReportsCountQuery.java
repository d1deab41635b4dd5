/*
 * Describes one GraphQL query that counts the bookmarked_reports rows whose user_id equals a given
 * id, and turns the JSON reply into typed objects. A caller builds the query with a user id,
 * through the constructor or Builder. Variables stores that id and writes it as a uuid when a
 * composeRequestBody overload builds the request. On reply, parse hands the bytes to the Apollo
 * parser, which calls Data.Mapper; that mapper drives Bookmarked_reports_aggregate.Mapper and then
 * Aggregate.Mapper to read the nested fields. The result classes are immutable values whose
 * marshallers write the same fields back in the order they were read.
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
import com.welmefen.app.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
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
public final class GetBookmarkedReportsCountQuery implements Query<GetBookmarkedReportsCountQuery.Data, GetBookmarkedReportsCountQuery.Data, GetBookmarkedReportsCountQuery.Variables> {
  /**
   * Returned by operationId(). When a request is composed with autoPersistQueries set, this id is
   * sent in place of the document, so it has to stay paired with QUERY_DOCUMENT whenever the query
   * text changes.
   */
  public static final String OPERATION_ID = "e6215155c1cf508bdd49440d5e46b5edb18577333452ffa4f7e49a4e8c6d63e5";

  /**
   * Minified once at class load. The $userID name and its uuid! type must match the key written by
   * Variables and the variableName in Data.$responseFields, or the server sees an undefined or
   * mistyped variable.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetBookmarkedReportsCount($userID: uuid!) {\n"
        + "  bookmarked_reports_aggregate(where: {user_id: {_eq: $userID}}) {\n"
        + "    __typename\n"
        + "    aggregate {\n"
        + "      __typename\n"
        + "      count\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * One shared instance is returned by name(), and its string matches the operation name declared
   * in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetBookmarkedReportsCount";
    }
  };

  /**
   * Fixed at construction, so a query object carries exactly one user id for its whole life.
   */
  private final GetBookmarkedReportsCountQuery.Variables variables;

  /**
   * Takes any object for the uuid scalar because its wire form comes from the CustomType.UUID
   * adapter at request time. A null id is rejected here, before Variables is built.
   */
  public GetBookmarkedReportsCountQuery(@NotNull Object userID) {
    Utils.checkNotNull(userID, "userID == null");
    variables = new GetBookmarkedReportsCountQuery.Variables(userID);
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
  public GetBookmarkedReportsCountQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetBookmarkedReportsCountQuery.Data> responseFieldMapper() {
    // Each call returns a fresh mapper holding its own child mappers, so no mapper state is shared
    // between parses.
    return new GetBookmarkedReportsCountQuery.Data.Mapper();
  }

  /**
   * Data serves as both the raw and the wrapped result type, so wrapping returns the same object.
   */
  @Override
  public GetBookmarkedReportsCountQuery.Data wrapData(GetBookmarkedReportsCountQuery.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @NotNull
  @Override
  public Response<GetBookmarkedReportsCountQuery.Data> parse(@NotNull BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every parse overload ends here. The ByteString overloads copy the bytes into an okio Buffer,
    // and the one-argument overloads pass ScalarTypeAdapters.DEFAULT, so custom scalars use the
    // default adapters unless a set is given.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<GetBookmarkedReportsCountQuery.Data> parse(@NotNull ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<GetBookmarkedReportsCountQuery.Data> parse(@NotNull BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public Response<GetBookmarkedReportsCountQuery.Data> parse(@NotNull ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // The false and true arguments turn off the persisted-query hash exchange and include the full
    // document in the body; the no-argument overload does the same with the default adapters.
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
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Returns an empty Builder; userID must be set before build() is called.
   */
  @NotNull
  public static GetBookmarkedReportsCountQuery.Builder builder() {
    return new GetBookmarkedReportsCountQuery.Builder();
  }

  /**
   * userID can be set to null or left unset here. The null check runs only in build(), and again
   * in the constructor.
   */
  public static final class Builder {
    private Object userID;

    Builder() {
    }

    @NotNull
    public Builder userID(@NotNull Object userID) {
      this.userID = userID;
      return this;
    }

    @NotNull
    public GetBookmarkedReportsCountQuery build() {
      Utils.checkNotNull(userID, "userID == null");
      return new GetBookmarkedReportsCountQuery(userID);
    }
  }

  /**
   * Holds the single uuid variable in two forms: valueMap for lookup by name, and marshaller for
   * writing the request's variables object.
   */
  public static final class Variables extends Operation.Variables {
    private final Object userID;

    /**
     * LinkedHashMap keeps insertion order. Marking it transient keeps the map out of Java
     * serialization, while the userID field itself is still serialized.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull Object userID) {
      this.userID = userID;
      this.valueMap.put("userID", userID);
    }

    @NotNull
    public Object userID() {
      return userID;
    }

    @NotNull
    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so the stored variable cannot be altered after construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @NotNull
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(@NotNull InputFieldWriter writer) throws IOException {
          // The id is written under the name userID through the adapter for CustomType.UUID. That
          // name must equal the $userID variable in QUERY_DOCUMENT.
          writer.writeCustom("userID", CustomType.UUID, userID);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The argument map mirrors where: {user_id: {_eq: $userID}}. The kind and variableName pair
     * marks _eq as a reference to the userID variable rather than a literal, so the library
     * resolves its value from the query's variables. The field is non-optional, and the Data
     * constructor rejects a null object.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("bookmarked_reports_aggregate", "bookmarked_reports_aggregate", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("user_id", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "userID")
            .build())
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull Bookmarked_reports_aggregate bookmarked_reports_aggregate;

    /**
     * $toString, $hashCode and $hashCodeMemoized cache their results lazily. volatile makes a
     * computed value visible to other threads, and because every field is final, a racing
     * recompute yields the same result.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull Bookmarked_reports_aggregate bookmarked_reports_aggregate) {
      this.bookmarked_reports_aggregate = Utils.checkNotNull(bookmarked_reports_aggregate, "bookmarked_reports_aggregate == null");
    }

    public @NotNull Bookmarked_reports_aggregate bookmarked_reports_aggregate() {
      return this.bookmarked_reports_aggregate;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Delegates the nested object to its own marshaller, which writes __typename and then
          // aggregate.
          writer.writeObject($responseFields[0], bookmarked_reports_aggregate.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "bookmarked_reports_aggregate=" + bookmarked_reports_aggregate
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
        return this.bookmarked_reports_aggregate.equals(that.bookmarked_reports_aggregate);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once: h starts at 1, is multiplied by 1000003 and XORed with the nested hash. For
      // example, a nested hash of 7 gives 1000003 ^ 7 = 1000004.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= bookmarked_reports_aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for each read of the nested object.
       */
      final Bookmarked_reports_aggregate.Mapper bookmarked_reports_aggregateFieldMapper = new Bookmarked_reports_aggregate.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject hands the ObjectReader a reader scoped to the bookmarked_reports_aggregate
        // object, so the child mapper sees only that object's fields.
        final Bookmarked_reports_aggregate bookmarked_reports_aggregate = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Bookmarked_reports_aggregate>() {
          @Override
          public Bookmarked_reports_aggregate read(ResponseReader reader) {
            return bookmarked_reports_aggregateFieldMapper.map(reader);
          }
        });
        return new Data(bookmarked_reports_aggregate);
      }
    }
  }

  public static class Bookmarked_reports_aggregate {
    /**
     * Order matters: the marshaller and Mapper index these by position, with 0 for __typename and
     * 1 for the optional aggregate.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * May be null because its response field is optional, so check aggregate() for null before
     * reading count.
     */
    final @Nullable Aggregate aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Bookmarked_reports_aggregate(@NotNull String __typename, @Nullable Aggregate aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Aggregate aggregate() {
      return this.aggregate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null aggregate is written as a null object rather than omitted.
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Bookmarked_reports_aggregate{"
          + "__typename=" + __typename + ", "
          + "aggregate=" + aggregate
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Bookmarked_reports_aggregate) {
        Bookmarked_reports_aggregate that = (Bookmarked_reports_aggregate) o;
        // aggregate is compared null-safely because it is the only nullable field here.
        return this.__typename.equals(that.__typename)
         && ((this.aggregate == null) ? (that.aggregate == null) : this.aggregate.equals(that.aggregate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each field folds in as h = (h * 1000003) ^ fieldHash, with 0 standing for a null
      // aggregate, so values with equal fields hash alike.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (aggregate == null) ? 0 : aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Bookmarked_reports_aggregate> {
      final Aggregate.Mapper aggregateFieldMapper = new Aggregate.Mapper();

      @Override
      public Bookmarked_reports_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // A null aggregate in the reply comes back as null here, which the constructor accepts.
        final Aggregate aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate>() {
          @Override
          public Aggregate read(ResponseReader reader) {
            return aggregateFieldMapper.map(reader);
          }
        });
        return new Bookmarked_reports_aggregate(__typename, aggregate);
      }
    }
  }

  public static class Aggregate {
    /**
     * Index 0 is __typename and index 1 is count, matching the marshaller and Mapper. count is
     * declared non-optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Holds the number of bookmarked_reports rows that matched the user_id filter.
     */
    final int count;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Aggregate(@NotNull String __typename, int count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public int count() {
      return this.count;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], count);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Aggregate{"
          + "__typename=" + __typename + ", "
          + "count=" + count
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Aggregate) {
        Aggregate that = (Aggregate) o;
        return this.__typename.equals(that.__typename)
         && this.count == that.count;
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // count enters the hash directly. For a __typename hash t, the result is ((1000003 ^ t) *
        // 1000003) ^ count, and int overflow wraps silently.
        h ^= count;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Aggregate> {
      @Override
      public Aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readInt returns a boxed value that is unboxed into the primitive count, so a null count
        // in the reply throws here instead of producing an Aggregate.
        final int count = reader.readInt($responseFields[1]);
        return new Aggregate(__typename, count);
      }
    }
  }
}
