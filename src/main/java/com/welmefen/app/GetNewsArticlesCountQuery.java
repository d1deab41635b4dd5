/*
 * Describes one GraphQL query for the Apollo client runtime: it asks for the count of news rows
 * whose filter has both the $is_pro value and "android" as keys, whose lang has the $lang key, and
 * whose public flag is true. A caller makes it with the constructor or the Builder, and both store
 * the two strings in Variables. Apollo then takes the operation id, document, variables and
 * request body from it. The JSON reply goes to parse, which runs Data.Mapper, then
 * News_aggregate.Mapper, then Aggregate.Mapper, and builds an immutable tree. In each nested
 * class, the mapper reads and the marshaller writes by index into that class's $responseFields
 * table, so the order of that table must not change.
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

/**
 * Written from its callers, as the generated class was missing from the project: the document,
 * variables and selected fields follow what the callers pass and read.
 */
public final class GetNewsArticlesCountQuery implements Query<GetNewsArticlesCountQuery.Data, GetNewsArticlesCountQuery.Data, GetNewsArticlesCountQuery.Variables> {
  /**
   * Returned as-is by operationId(); the composer can send it as the persisted-query key when the
   * body is composed with autoPersistQueries set, so it must stay paired with QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "c9e92849996adcfb2ed1810d10072074ea1c4ad1f4890dc807efa5d521d05d03";

  /**
   * Minified once, at class load. The body carries it whenever withQueryDocument is true, which is
   * the value both fixed composeRequestBody overloads pass.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetNewsArticlesCount($is_pro: String!, $lang: String!) {\n"
        + "  news_aggregate(where: {filter: {_has_keys_all: [$is_pro, \"android\"]}, lang: {_has_key: $lang}, public: {_eq: true}}) {\n"
        + "    __typename\n"
        + "    aggregate {\n"
        + "      __typename\n"
        + "      count\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * One shared instance, so every query object reports the same name and no object is allocated
   * per call.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetNewsArticlesCount";
    }
  };

  /**
   * Set once in the constructor and never reassigned, so repeated variables() calls return the
   * same object.
   */
  private final GetNewsArticlesCountQuery.Variables variables;

  /**
   * Both values are required: a null throws in checkNotNull before Variables is built, so no query
   * object can exist with a missing variable.
   */
  public GetNewsArticlesCountQuery(@NotNull String is_pro, @NotNull String lang) {
    Utils.checkNotNull(is_pro, "is_pro == null");
    Utils.checkNotNull(lang, "lang == null");
    variables = new GetNewsArticlesCountQuery.Variables(is_pro, lang);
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
  public GetNewsArticlesCountQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetNewsArticlesCountQuery.Data> responseFieldMapper() {
    // Returns a new Mapper on each call. The mappers hold only other mappers and no per-reply
    // state, so this is cheap and nothing leaks between replies.
    return new GetNewsArticlesCountQuery.Data.Mapper();
  }

  @Override
  public GetNewsArticlesCountQuery.Data wrapData(GetNewsArticlesCountQuery.Data data) {
    // Data already is the type the caller sees, so no wrapping takes place.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @NotNull
  @Override
  public Response<GetNewsArticlesCountQuery.Data> parse(@NotNull BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every other parse overload ends here. The shared parser reads the JSON reply and builds Data
    // with the mapper from responseFieldMapper(), along with any errors the reply carries.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<GetNewsArticlesCountQuery.Data> parse(@NotNull ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into a fresh okio Buffer so the BufferedSource overload can consume them.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<GetNewsArticlesCountQuery.Data> parse(@NotNull BufferedSource source) throws IOException {
    // DEFAULT is enough here because every field this query selects or sends is a built-in String
    // or Int.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public Response<GetNewsArticlesCountQuery.Data> parse(@NotNull ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // The false, true arguments mean no persisted-query hash is sent and the full document is
    // included.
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
    // Lets the caller pick both flags; with withQueryDocument false, only the id travels, so the
    // server must already know the query by OPERATION_ID.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @NotNull
  public static GetNewsArticlesCountQuery.Builder builder() {
    return new GetNewsArticlesCountQuery.Builder();
  }

  /**
   * A mutable, unsynchronised collector. Both fields stay null until their setters run, and
   * build() rejects any that is still null. For example, builder().is_pro(x).build() throws
   * because lang was never set.
   */
  public static final class Builder {
    private String is_pro;

    private String lang;

    Builder() {
    }

    @NotNull
    public Builder is_pro(@NotNull String is_pro) {
      this.is_pro = is_pro;
      return this;
    }

    @NotNull
    public Builder lang(@NotNull String lang) {
      this.lang = lang;
      return this;
    }

    @NotNull
    public GetNewsArticlesCountQuery build() {
      Utils.checkNotNull(is_pro, "is_pro == null");
      Utils.checkNotNull(lang, "lang == null");
      return new GetNewsArticlesCountQuery(is_pro, lang);
    }
  }

  /**
   * Holds the two variables twice over: once as typed fields, read by the accessors and the
   * marshaller, and once in valueMap, keyed by the names the document declares.
   */
  public static final class Variables extends Operation.Variables {
    private final String is_pro;

    private final String lang;

    /**
     * Insertion-ordered, so valueMap() lists is_pro before lang, the same order in which
     * marshaller() writes them.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String is_pro, @NotNull String lang) {
      this.is_pro = is_pro;
      this.lang = lang;
      this.valueMap.put("is_pro", is_pro);
      this.valueMap.put("lang", lang);
    }

    @NotNull
    public String is_pro() {
      return is_pro;
    }

    @NotNull
    public String lang() {
      return lang;
    }

    @NotNull
    @Override
    public Map<String, Object> valueMap() {
      // A read-only view, so callers cannot add or replace variables that will be sent with the
      // request.
      return Collections.unmodifiableMap(valueMap);
    }

    @NotNull
    @Override
    public InputFieldMarshaller marshaller() {
      // Writes both as plain strings under the names $is_pro and $lang. Renaming either one here
      // but not in QUERY_DOCUMENT would leave a document variable without a value.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(@NotNull InputFieldWriter writer) throws IOException {
          writer.writeString("is_pro", is_pro);
          writer.writeString("lang", lang);
        }
      };
    }
  }

  /**
   * Root of the reply. news_aggregate is mandatory, so a reply that lacks it fails in the
   * constructor.
   */
  public static class Data implements Operation.Data {
    /**
     * The only entry, at index 0, is shared by Mapper.map for reading and by marshaller() for
     * writing. Its argument map mirrors the document's where clause, and the lang condition refers
     * to the variable through a kind/variableName map.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("news_aggregate", "news_aggregate", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(3)
          .put("filter", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_has_keys_all", "[{kind=Variable, variableName=is_pro}, android]")
          .build())
          .put("lang", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_has_key", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "lang")
            .build())
          .build())
          .put("public", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_eq", "true")
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull News_aggregate news_aggregate;

    /**
     * Built lazily and cached. It is volatile so other threads see the finished string; if two
     * threads race, both build the same text.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Needed beside $hashCode because a computed hash can itself be 0 and so cannot mark "not yet
     * computed".
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull News_aggregate news_aggregate) {
      this.news_aggregate = Utils.checkNotNull(news_aggregate, "news_aggregate == null");
    }

    public @NotNull News_aggregate news_aggregate() {
      return this.news_aggregate;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], news_aggregate.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "news_aggregate=" + news_aggregate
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
        return this.news_aggregate.equals(that.news_aggregate);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once: start at 1, multiply by 1000003, then XOR in the child's hash. For example,
      // a child hash of 5 gives 1000003 ^ 5 = 1000006.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= news_aggregate.hashCode();
        // The hash is stored before the flag is set, so any thread that sees the flag as true also
        // sees the finished value.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Keeps one nested mapper and no other state, so a single instance can map one reply after
     * another.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final News_aggregate.Mapper news_aggregateFieldMapper = new News_aggregate.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject passes a reader scoped to the news_aggregate object to the nested mapper. The
        // result must not be null, because the Data constructor rejects null.
        final News_aggregate news_aggregate = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<News_aggregate>() {
          @Override
          public News_aggregate read(ResponseReader reader) {
            return news_aggregateFieldMapper.map(reader);
          }
        });
        return new Data(news_aggregate);
      }
    }
  }

  /**
   * aggregate is declared nullable, so callers must null-check it before they read count.
   */
  public static class News_aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Aggregate aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public News_aggregate(@NotNull String __typename, @Nullable Aggregate aggregate) {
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
          // A null aggregate is written as null instead of calling marshaller() on null.
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "News_aggregate{"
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
      if (o instanceof News_aggregate) {
        News_aggregate that = (News_aggregate) o;
        // Null-safe on aggregate: two objects with null aggregates and the same __typename are
        // equal.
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
        // A null aggregate adds 0, which keeps the hash consistent with equals treating two nulls
        // as equal.
        h ^= (aggregate == null) ? 0 : aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<News_aggregate> {
      final Aggregate.Mapper aggregateFieldMapper = new Aggregate.Mapper();

      @Override
      public News_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The reply may hold null for aggregate, and the constructor below accepts that.
        final Aggregate aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate>() {
          @Override
          public Aggregate read(ResponseReader reader) {
            return aggregateFieldMapper.map(reader);
          }
        });
        return new News_aggregate(__typename, aggregate);
      }
    }
  }

  /**
   * Leaf of the reply, holding the number of matching rows as a primitive int that is never null.
   */
  public static class Aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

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
        // count is XORed in as its own hash. With a type-name hash t, the result is ((1000003 ^ t)
        // * 1000003) ^ count, wrapping on int overflow.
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
        // Reads by index 0 then 1, matching the $responseFields order above.
        final int count = reader.readInt($responseFields[1]);
        return new Aggregate(__typename, count);
      }
    }
  }
}
