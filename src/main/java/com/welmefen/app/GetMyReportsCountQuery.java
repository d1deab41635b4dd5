/*
 * Describes one GraphQL query that counts the reports whose user_id equals a given userID, and
 * converts between that query and its wire format. A caller creates the query from a userID,
 * through the constructor or the Builder, and the id is stored in Variables, which exposes it as a
 * map keyed "userID" and writes it as a UUID custom scalar when a request body is composed. A
 * response goes through parse into Data.Mapper, which reads reports_aggregate with
 * Reports_aggregate.Mapper, which in turn reads the optional aggregate with Aggregate.Mapper. Each
 * response class keeps a $responseFields table, and its mapper and marshaller must use those
 * indices in the same order.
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

public final class GetMyReportsCountQuery implements Query<GetMyReportsCountQuery.Data, GetMyReportsCountQuery.Data, GetMyReportsCountQuery.Variables> {
  /**
   * Identifier returned by operationId(); it accompanies the query in composed requests and must
   * stay paired with QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "df211898b118b05f2b1955952921337a4a37c446d3072cda7805f5ab36f76e97";

  /**
   * The multi-line text is passed through QueryDocumentMinifier.minify once, at class
   * initialisation, so every queryDocument() call returns the same string; $userID is declared
   * uuid!, matching the UUID custom type used in Variables.marshaller.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetMyReportsCount($userID: uuid!) {\n"
        + "  reports_aggregate(where: {user_id: {_eq: $userID}}) {\n"
        + "    __typename\n"
        + "    aggregate {\n"
        + "      __typename\n"
        + "      count\n"
        + "    }\n"
        + "  }\n"
        + "}");

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetMyReportsCount";
    }
  };

  /**
   * Built once in the constructor and never replaced, so variables() always returns the same
   * instance for a given query.
   */
  private final GetMyReportsCountQuery.Variables variables;

  /**
   * The null check runs before Variables is built, so a query never exists without a userID; the
   * Builder repeats the same check before calling here.
   */
  public GetMyReportsCountQuery(@NotNull Object userID) {
    Utils.checkNotNull(userID, "userID == null");
    variables = new GetMyReportsCountQuery.Variables(userID);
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
  public GetMyReportsCountQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetMyReportsCountQuery.Data> responseFieldMapper() {
    return new GetMyReportsCountQuery.Data.Mapper();
  }

  @Override
  public GetMyReportsCountQuery.Data wrapData(GetMyReportsCountQuery.Data data) {
    return data;
  }

  @NotNull
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @NotNull
  @Override
  public Response<Data> parse(@NotNull BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<Data> parse(@NotNull ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // A ByteString is copied into a fresh okio Buffer so it can be read as a BufferedSource by the
    // overload above.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<Data> parse(@NotNull BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public Response<Data> parse(@NotNull ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // Passes false for autoPersistQueries and true for withQueryDocument, so this call gives the
    // same body as the three-argument overload with those flags.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
                                       @NotNull ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Collects userID step by step; nothing is checked until build(), so an unset userID fails only
   * there.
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
    public GetMyReportsCountQuery build() {
      // Checked here as well as in the constructor, so the error message is the same whichever
      // path leaves userID null.
      Utils.checkNotNull(userID, "userID == null");
      return new GetMyReportsCountQuery(userID);
    }
  }

  /**
   * Holds the query's single argument in two forms: valueMap for lookup by name and the marshaller
   * for writing the request.
   */
  public static final class Variables extends Operation.Variables {
    private final Object userID;

    /**
     * The key put here must equal the variableName "userID" that Data.$responseFields refers to,
     * since that reference is resolved by name.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull Object userID) {
      this.userID = userID;
      valueMap.put("userID", userID);
    }

    @NotNull
    public Object userID() {
      return userID;
    }

    @NotNull
    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot add or remove entries in the map held by this
      // object.
      return Collections.unmodifiableMap(valueMap);
    }

    @NotNull
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public void marshal(@NotNull InputFieldWriter writer) throws IOException {
          // Written as the UUID custom type rather than a plain string, which matches the uuid!
          // type declared in QUERY_DOCUMENT.
          writer.writeCustom("userID", CustomType.UUID, userID);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes the single root field with the same where argument as the query text; the
     * innermost map marks _eq as a variable reference to userID, not a literal. The false flag
     * marks the field as required, which matches the null check in the constructor.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("reports_aggregate", "reports_aggregate", new UnmodifiableMapBuilder<String, Object>(1)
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

    /**
     * Never null once constructed, which lets equals and hashCode call it without guards.
     */
    final Reports_aggregate reports_aggregate;

    /**
     * The cached string, hash value and hash flag are filled on first use; because all data fields
     * are final, a cached value stays correct for the object's life.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is kept because a computed hash of 0 could not be told apart from "not yet
     * computed" using $hashCode alone.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull Reports_aggregate reports_aggregate) {
      this.reports_aggregate = Utils.checkNotNull(reports_aggregate, "reports_aggregate == null");
    }

    public Reports_aggregate reports_aggregate() {
      return this.reports_aggregate;
    }

    @NotNull
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Index 0 is the only entry in $responseFields; the nested object is written through its
          // own marshaller.
          writer.writeObject($responseFields[0], reports_aggregate.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "reports_aggregate=" + reports_aggregate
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
        // Equality is delegated fully to Reports_aggregate, which also handles a null aggregate.
        return this.reports_aggregate.equals(that.reports_aggregate);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Two threads may both compute the hash at once, but both produce the same value, so the
      // later write does no harm.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // After the multiply h is 1000003, so the result is 1000003 XOR the child's hash.
        h ^= reports_aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One child mapper is created per Mapper and reused for every map call; it holds no
       * per-response state.
       */
      final Reports_aggregate.Mapper reports_aggregateFieldMapper = new Reports_aggregate.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject calls the ObjectReader with a reader positioned on the nested object, and the
        // result is stored through the constructor's null check.
        final Reports_aggregate reports_aggregate = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Reports_aggregate>() {
          @Override
          public Reports_aggregate read(ResponseReader reader) {
            return reports_aggregateFieldMapper.map(reader);
          }
        });
        return new Data(reports_aggregate);
      }
    }
  }

  public static class Aggregate {
    /**
     * Both fields are marked non-optional (false); the order here is the order map and marshal
     * use.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Stored as a primitive int, so an Aggregate always carries a number.
     */
    final int count;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Aggregate(@NotNull String __typename, int count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    public int count() {
      return this.count;
    }

    @NotNull
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Written after __typename, matching index 1 in $responseFields and the read order in
          // Mapper.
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
        // Both the type name and the count must match; two aggregates with equal counts but
        // different __typename values are not equal.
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
        // Each field is folded in with multiply then XOR, so the result depends on field order;
        // with count 5 the last step XORs 5 into the low bits of the product.
        h *= 1000003;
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
        // Read after __typename, following the $responseFields order.
        final int count = reader.readInt($responseFields[1]);
        return new Aggregate(__typename, count);
      }
    }
  }

  public static class Reports_aggregate {
    /**
     * Unlike __typename, aggregate is marked optional (true), which is why it may be null here and
     * in the constructor.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * May be null; equals, hashCode, toString and marshaller each handle that case.
     */
    final Aggregate aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Reports_aggregate(@NotNull String __typename, @Nullable Aggregate aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Aggregate aggregate() {
      return this.aggregate;
    }

    @NotNull
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null aggregate is written as a null object instead of calling marshaller on it.
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Reports_aggregate{"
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
      if (o instanceof Reports_aggregate) {
        Reports_aggregate that = (Reports_aggregate) o;
        // Two null aggregates count as equal; a null and a non-null one do not.
        return this.__typename.equals(that.__typename)
          && (this.aggregate == null ? that.aggregate == null : this.aggregate.equals(that.aggregate));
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
        // A null aggregate adds 0, so the hash stays at the product of the previous step; for
        // example, typename hash t gives (1000003 XOR t) times 1000003.
        h ^= (aggregate == null) ? 0 : aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Reports_aggregate> {
      /**
       * Created once per Mapper and reused for each nested aggregate read.
       */
      final Aggregate.Mapper aggregateFieldMapper = new Aggregate.Mapper();

      @Override
      public Reports_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // If the response holds null for aggregate, this yields null, and the Reports_aggregate is
        // still built with it.
        final Aggregate aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate>() {
          @Override
          public Aggregate read(ResponseReader reader) {
            return aggregateFieldMapper.map(reader);
          }
        });
        return new Reports_aggregate(__typename, aggregate);
      }
    }
  }
}
