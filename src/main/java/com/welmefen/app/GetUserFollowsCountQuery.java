/*
 * Builds a GraphQL query with no variables that asks for the count under
 * user_follows_aggregate.aggregate, and turns the JSON reply into three nested immutable value
 * classes: Data, User_follows_aggregate and Aggregate. To send it, composeRequestBody passes this
 * operation to OperationRequestBodyComposer, which reads the document, id, name and variables from
 * it. To read a reply, every parse overload ends at SimpleOperationResponseParser, which is handed
 * this operation and so its Data.Mapper. Each nested class keeps a static $responseFields array
 * that its Mapper reads and its marshaller writes by index, so the array order and the indexes
 * used must stay in step.
 */
package com.welmefen.app;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Collections;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Written from its callers, as the generated class was missing from the project: the document,
 * variables and selected fields follow what the callers pass and read.
 */
public final class GetUserFollowsCountQuery implements Query<GetUserFollowsCountQuery.Data, GetUserFollowsCountQuery.Data, Operation.Variables> {
  /**
   * A fixed literal returned as is by operationId; nothing here computes it from QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "02cc45579266a4e9a7db7dee1370c37f4027d24e44a45bc10dfb35fb53447700";

  /**
   * Minified once, when the class loads. The selection must keep the same field names as the
   * $responseFields arrays below (user_follows_aggregate, then aggregate, then count, with
   * __typename on each nested level), because the mappers look fields up by those names.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetUserFollowsCount {\n"
        + "  user_follows_aggregate {\n"
        + "    __typename\n"
        + "    aggregate {\n"
        + "      __typename\n"
        + "      count\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * The name returned here matches the name declared in the document, GetUserFollowsCount.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetUserFollowsCount";
    }
  };

  /**
   * The query declares no variables, so the shared empty instance is used and the request carries
   * no variable values.
   */
  private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  public GetUserFollowsCountQuery() {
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
  public Operation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetUserFollowsCountQuery.Data> responseFieldMapper() {
    // A new mapper on each call; it holds its own nested mapper for user_follows_aggregate.
    return new GetUserFollowsCountQuery.Data.Mapper();
  }

  @Override
  public GetUserFollowsCountQuery.Data wrapData(GetUserFollowsCountQuery.Data data) {
    // Data is both the raw and the wrapped type in this class's generic parameters, so no wrapping
    // is needed.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @NotNull
  @Override
  public Response<GetUserFollowsCountQuery.Data> parse(@NotNull BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The other three parse overloads all end up here.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<GetUserFollowsCountQuery.Data> parse(@NotNull ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // An okio Buffer is a BufferedSource, so the bytes are written into one and passed to the
    // source-based overload.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<GetUserFollowsCountQuery.Data> parse(@NotNull BufferedSource source) throws IOException {
    // The default adapters are enough here, as the selected fields are only String and Int.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public Response<GetUserFollowsCountQuery.Data> parse(@NotNull ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // false and true mean: do not use automatic persisted queries, and send the full query
    // document.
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
    // Lets the caller choose both flags, for example (true, false) to send the operation id
    // without the document text.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @NotNull
  public static GetUserFollowsCountQuery.Builder builder() {
    return new GetUserFollowsCountQuery.Builder();
  }

  /**
   * Holds no state; its package-private constructor means outside code gets one through builder().
   */
  public static final class Builder {
    Builder() {
    }

    @NotNull
    public GetUserFollowsCountQuery build() {
      return new GetUserFollowsCountQuery();
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One entry: the object field user_follows_aggregate, with no arguments and marked
     * non-optional (the false flag). The Mapper and the marshaller both use index 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("user_follows_aggregate", "user_follows_aggregate", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull User_follows_aggregate user_follows_aggregate;

    /**
     * These three cache fields are transient and volatile. Two threads may both compute a value,
     * but they get the same result because the fields it is built from are final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because a computed hash of 0 could not be told apart from "not yet
     * computed".
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull User_follows_aggregate user_follows_aggregate) {
      // Rejects null, so a reply with null for this field cannot yield a Data.
      this.user_follows_aggregate = Utils.checkNotNull(user_follows_aggregate, "user_follows_aggregate == null");
    }

    public @NotNull User_follows_aggregate user_follows_aggregate() {
      return this.user_follows_aggregate;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the nested object through its own marshaller, which writes __typename and
          // aggregate in turn.
          writer.writeObject($responseFields[0], user_follows_aggregate.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      // Built once on first call; later calls return the cached text.
      if ($toString == null) {
        $toString = "Data{"
          + "user_follows_aggregate=" + user_follows_aggregate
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
        return this.user_follows_aggregate.equals(that.user_follows_aggregate);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same fold as the other value classes: start at 1, then multiply by 1000003 and XOR the
      // next field. With one field the result is 1000003 XOR the child's hash; for example, a
      // child hash of 0 gives 1000003. int overflow simply wraps.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= user_follows_aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Mapper and reused on every map call.
       */
      final User_follows_aggregate.Mapper user_follows_aggregateFieldMapper = new User_follows_aggregate.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject calls the reader below with a reader scoped to the nested JSON object. A null
        // result here is rejected by the Data constructor.
        final User_follows_aggregate user_follows_aggregate = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<User_follows_aggregate>() {
          @Override
          public User_follows_aggregate read(ResponseReader reader) {
            return user_follows_aggregateFieldMapper.map(reader);
          }
        });
        return new Data(user_follows_aggregate);
      }
    }
  }

  public static class User_follows_aggregate {
    /**
     * __typename is non-optional, while aggregate is optional (true), so a null aggregate is
     * allowed.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Aggregate aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public User_follows_aggregate(@NotNull String __typename, @Nullable Aggregate aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Stored without a null check; every use of aggregate below checks it first.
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
          // A null aggregate is written as a null object rather than calling its marshaller.
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "User_follows_aggregate{"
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
      if (o instanceof User_follows_aggregate) {
        User_follows_aggregate that = (User_follows_aggregate) o;
        // Null-safe comparison: two instances with the same __typename and both aggregates null
        // are equal.
        return this.__typename.equals(that.__typename)
         && ((this.aggregate == null) ? (that.aggregate == null) : this.aggregate.equals(that.aggregate));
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
        // A null aggregate adds 0, so it hashes the same as an Aggregate whose hashCode is 0.
        h ^= (aggregate == null) ? 0 : aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<User_follows_aggregate> {
      final Aggregate.Mapper aggregateFieldMapper = new Aggregate.Mapper();

      @Override
      public User_follows_aggregate map(ResponseReader reader) {
        // Fields are read in array order: __typename at index 0, then aggregate at index 1.
        final String __typename = reader.readString($responseFields[0]);
        final Aggregate aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate>() {
          @Override
          public Aggregate read(ResponseReader reader) {
            return aggregateFieldMapper.map(reader);
          }
        });
        return new User_follows_aggregate(__typename, aggregate);
      }
    }
  }

  public static class Aggregate {
    /**
     * Both fields are non-optional; count is read as an Int.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Stored as a primitive, so it has no null state of its own.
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
          // count is written as an Int under the same field entry the Mapper reads.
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
        // Equal only when both the typename and the count match.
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
        // count is XORed in unchanged. For example, with typename hash T and count 5, the result
        // is (1000003 * (1000003 ^ T)) ^ 5.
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
        // Read after __typename, matching index 1 in $responseFields.
        final int count = reader.readInt($responseFields[1]);
        return new Aggregate(__typename, count);
      }
    }
  }
}
