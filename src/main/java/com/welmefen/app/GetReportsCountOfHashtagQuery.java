/*
 * Builds an Apollo GraphQL query that asks the server to count reports whose linked hashtag tag
 * name matches a caller-supplied pattern through the `_ilike` filter, and maps the JSON reply into
 * immutable value objects. A caller creates the query through the constructor or `Builder` with a
 * non-null hashtag, which is kept in `Variables`. `composeRequestBody` serializes the operation
 * together with those variables. The `parse` overloads hand the reply to
 * `SimpleOperationResponseParser`, which runs `Data.Mapper`; that mapper delegates to
 * `View_reports_aggregate.Mapper`, which in turn delegates to `Aggregate.Mapper`, following the
 * nesting of the response. Each value class caches its `toString` and `hashCode` lazily, and its
 * marshaller writes fields back in the order of its `$responseFields` array.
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
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GetReportsCountOfHashtagQuery implements Query<GetReportsCountOfHashtagQuery.Data, GetReportsCountOfHashtagQuery.Data, GetReportsCountOfHashtagQuery.Variables> {
  /**
   * Returned by `operationId()` and used by `OperationRequestBodyComposer`; when
   * `autoPersistQueries` is true, this identifier stands for the document in the request.
   */
  public static final String OPERATION_ID = "7d37d5673daaffc318beaee6be6e1972774ee61d01f1ec39a64501528b3fdaa4";

  /**
   * Minified once when the class loads; the `where` clause reaches the tag name through
   * `reportHashtags` and `hashtag`, and binds `$hashtag` to `_ilike` there.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetReportsCountOfHashtag($hashtag: String!) {\n"
        + "  view_reports_aggregate(where: {reportHashtags: {hashtag: {tag_name: {_ilike: $hashtag}}}}) {\n"
        + "    __typename\n"
        + "    aggregate {\n"
        + "      __typename\n"
        + "      count\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * A single shared anonymous instance, so every query of this class reports the same operation
   * name.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetReportsCountOfHashtag";
    }
  };

  private final GetReportsCountOfHashtagQuery.Variables variables;

  /**
   * Only null is rejected here; an empty string passes and is sent to the server as it is.
   */
  public GetReportsCountOfHashtagQuery(@NotNull String hashtag) {
    Utils.checkNotNull(hashtag, "hashtag == null");
    variables = new GetReportsCountOfHashtagQuery.Variables(hashtag);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetReportsCountOfHashtagQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetReportsCountOfHashtagQuery.Data> responseFieldMapper() {
    return new GetReportsCountOfHashtagQuery.Data.Mapper();
  }

  /**
   * Offers a fluent alternative to the constructor; its `build` runs the same null check before
   * delegating here.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The parser reads the reply and builds `Data` through `responseFieldMapper()`, so a new
   * `Data.Mapper` chain is created for each parse.
   */
  @Override
  public Response<GetReportsCountOfHashtagQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetReportsCountOfHashtagQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The `ByteString` is written into a new `Buffer` so the same `BufferedSource` path handles
    // both input forms.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<GetReportsCountOfHashtagQuery.Data> parse(BufferedSource source) throws
      IOException {
    // `DEFAULT` adapters are enough because this query uses only built-in String and Int scalars.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetReportsCountOfHashtagQuery.Data> parse(ByteString byteString) throws
      IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries,
      boolean withQueryDocument, @NotNull final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody(@NotNull final ScalarTypeAdapters scalarTypeAdapters) {
    // This overload sends the full document and no persisted-query hash, the same as passing
    // `false` and `true` to the three-argument form.
    return OperationRequestBodyComposer.compose(this, false, true,
        scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true,
        ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * The query's raw data type and wrapped data type are both `Data`, so no wrapping is needed.
   */
  @Override
  public GetReportsCountOfHashtagQuery.Data wrapData(GetReportsCountOfHashtagQuery.Data data) {
    return data;
  }

  @SuppressWarnings("WeakerAccess")
  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("view_reports_aggregate", "view_reports_aggregate", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("reportHashtags", new UnmodifiableMapBuilder<String, Object>(1)
            .put("hashtag", new UnmodifiableMapBuilder<String, Object>(1)
              .put("tag_name", new UnmodifiableMapBuilder<String, Object>(1)
                .put("_ilike", new UnmodifiableMapBuilder<String, Object>(2)
                  .put("kind", "Variable")
                  .put("variableName", "hashtag")
                .build())
              .build())
            .build())
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final View_reports_aggregate view_reports_aggregate;

    /**
     * Caches the string on first use; `volatile` makes a finished value visible to other threads,
     * and a race between threads at worst builds the same string twice.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is kept because 0 is a valid hash and cannot mark "not yet computed".
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull View_reports_aggregate view_reports_aggregate) {
      this.view_reports_aggregate = Utils.checkNotNull(view_reports_aggregate, "view_reports_aggregate == null");
    }

    public @NotNull View_reports_aggregate view_reports_aggregate() {
      return this.view_reports_aggregate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], view_reports_aggregate.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "view_reports_aggregate=" + view_reports_aggregate
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetReportsCountOfHashtagQuery.Data) {
        GetReportsCountOfHashtagQuery.Data that = (GetReportsCountOfHashtagQuery.Data) o;
        return this.view_reports_aggregate.equals(that.view_reports_aggregate);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With one field the hash is `(1 * 1000003) ^ view_reports_aggregate.hashCode()`; for
      // example, a field hash of 0 gives 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= view_reports_aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetReportsCountOfHashtagQuery.Data> {
      /**
       * Created once per mapper and reused for every nested object this mapper reads.
       */
      final View_reports_aggregate.Mapper view_reports_aggregateFieldMapper = new View_reports_aggregate.Mapper();

      @Override
      public GetReportsCountOfHashtagQuery.Data map(ResponseReader reader) {
        // `readObject` steps into the nested JSON object and passes a reader scoped to it to the
        // child mapper.
        final View_reports_aggregate view_reports_aggregate = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<View_reports_aggregate>() {
          @Override
          public View_reports_aggregate read(ResponseReader reader) {
            return view_reports_aggregateFieldMapper.map(reader);
          }
        });
        return new GetReportsCountOfHashtagQuery.Data(view_reports_aggregate);
      }
    }
  }

  @SuppressWarnings("WeakerAccess")
  public static class View_reports_aggregate {
    /**
     * The mapper and the marshaller both index this array by position, so index 0 must stay
     * `__typename` and index 1 must stay `aggregate`.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Nullable because the `aggregate` field is declared optional in `$responseFields`.
     */
    @Nullable
    final Aggregate aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public View_reports_aggregate(@NotNull String __typename, @Nullable Aggregate aggregate) {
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
          // A null aggregate is written as a null object instead of calling a marshaller on it.
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "View_reports_aggregate{"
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
      if (o instanceof View_reports_aggregate) {
        View_reports_aggregate that = (View_reports_aggregate) o;
        // `__typename` is non-null by construction, so only `aggregate` needs the null-safe
        // comparison.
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
        // A null aggregate adds 0, so two instances that differ only in having no aggregate hash
        // alike when their typenames match.
        h ^= (aggregate == null) ? 0 : aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<View_reports_aggregate> {
      final Aggregate.Mapper aggregateFieldMapper = new Aggregate.Mapper();

      @Override
      public View_reports_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Aggregate aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate>() {
          @Override
          public Aggregate read(ResponseReader reader) {
            return aggregateFieldMapper.map(reader);
          }
        });
        return new View_reports_aggregate(__typename, aggregate);
      }
    }
  }

  @SuppressWarnings("WeakerAccess")
  public static class Aggregate {
    /**
     * Same positional contract as above: 0 is `__typename` and 1 is `count`, read and written by
     * index.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Stored as a primitive because the field is declared non-optional and is read with `readInt`.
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
        // The count is XORed in directly; for example, when the earlier steps produce `h = 1000003
        // * X` and count is 5, the result is `(1000003 * X) ^ 5`.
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
        // Fields are read in the same order as `$responseFields`.
        final int count = reader.readInt($responseFields[1]);
        return new Aggregate(__typename, count);
      }
    }
  }

  @SuppressWarnings("WeakerAccess")
  public static final class Variables extends Operation.Variables {
    private final @NotNull String hashtag;

    /**
     * Excluded from Java serialization; it holds the single `hashtag` entry set in the
     * constructor, and its insertion order is kept by `LinkedHashMap`.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private and unchecked for null; the query constructor performs the null check before
     * calling this.
     */
    Variables(@NotNull String hashtag) {
      this.hashtag = hashtag;
      this.valueMap.put("hashtag", hashtag);
    }

    public @NotNull String hashtag() {
      return this.hashtag;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot change the variables the request is composed
      // from.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the `hashtag` variable that the `_ilike` argument refers to; the key must match
          // the `variableName` in `Data.$responseFields`.
          writer.writeString("hashtag", hashtag);
        }
      };
    }
  }

  public static final class Builder {
    private @NotNull String hashtag;

    Builder() {
    }

    /**
     * Later calls overwrite earlier ones; only the last value reaches `build`.
     */
    public Builder hashtag(@NotNull String hashtag) {
      this.hashtag = hashtag;
      return this;
    }

    public GetReportsCountOfHashtagQuery build() {
      // Fails when `hashtag(...)` was never called or was given null; the constructor then repeats
      // the same check.
      Utils.checkNotNull(hashtag, "hashtag == null");
      return new GetReportsCountOfHashtagQuery(hashtag);
    }
  }
}
