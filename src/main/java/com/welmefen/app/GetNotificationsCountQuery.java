/*
 * Describes a GraphQL query for the Apollo client runtime that fetches two root fields in one
 * request: the aggregate count of user_notifications and the notifications_localised rows whose
 * language equals $lang. The only variable is a custom localised_lang scalar, so it is held as
 * Object and goes through CustomType.LOCALISED_LANG both when sent and when the language field is
 * read back. parse passes the reply to Data.Mapper. That mapper fills
 * User_notifications_aggregate, with its nullable Aggregate, and builds one
 * Notifications_localised per list entry. Each mapper reads by index from its class's
 * $responseFields table, and the matching marshaller writes through the same indices.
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
public final class GetNotificationsCountQuery implements Query<GetNotificationsCountQuery.Data, GetNotificationsCountQuery.Data, GetNotificationsCountQuery.Variables> {
  /**
   * Returned as-is by operationId() and usable as the persisted-query key, so it must stay paired
   * with QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "aaf832d2740daa074a48cf8b6b509230934157b75057e9ea8ace9634e984f670";

  /**
   * Two root selections share one round trip; Data.$responseFields lists them at index 0 and 1 in
   * this same order.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetNotificationsCount($lang: localised_lang!) {\n"
        + "  user_notifications_aggregate {\n"
        + "    __typename\n"
        + "    aggregate {\n"
        + "      __typename\n"
        + "      count\n"
        + "    }\n"
        + "  }\n"
        + "  notifications_localised(where: {language: {_eq: $lang}}) {\n"
        + "    __typename\n"
        + "    language\n"
        + "  }\n"
        + "}"
  );

  /**
   * One shared instance, so every query object reports the same name.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetNotificationsCount";
    }
  };

  private final GetNotificationsCountQuery.Variables variables;

  /**
   * Typed Object because the scalar is custom. Any value passed must be one the LOCALISED_LANG
   * adapter in the ScalarTypeAdapters in use can encode, and null throws at once.
   */
  public GetNotificationsCountQuery(@NotNull Object lang) {
    Utils.checkNotNull(lang, "lang == null");
    variables = new GetNotificationsCountQuery.Variables(lang);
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
  public GetNotificationsCountQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetNotificationsCountQuery.Data> responseFieldMapper() {
    // Returns a new Mapper on each call; the mappers carry only other mappers, so no state passes
    // between replies.
    return new GetNotificationsCountQuery.Data.Mapper();
  }

  @Override
  public GetNotificationsCountQuery.Data wrapData(GetNotificationsCountQuery.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @NotNull
  @Override
  public Response<GetNotificationsCountQuery.Data> parse(@NotNull BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // All parse overloads end here; the parser builds Data from the reply through the mapper from
    // responseFieldMapper().
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<GetNotificationsCountQuery.Data> parse(@NotNull ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into a fresh okio Buffer so the BufferedSource overload can read them.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<GetNotificationsCountQuery.Data> parse(@NotNull BufferedSource source) throws IOException {
    // Uses DEFAULT adapters. Reading language depends on how that set handles LOCALISED_LANG, and
    // the two-argument overload lets a caller supply an adapter set that covers it.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public Response<GetNotificationsCountQuery.Data> parse(@NotNull ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // The lang variable is encoded with this adapter set. The false, true arguments mean no
    // persisted-query hash is sent and the full document is included.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody() {
    // Same as above, but the custom lang variable is encoded with DEFAULT adapters.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller choose. With withQueryDocument false, the server must already know the query
    // by OPERATION_ID.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @NotNull
  public static GetNotificationsCountQuery.Builder builder() {
    return new GetNotificationsCountQuery.Builder();
  }

  /**
   * Unsynchronised collector: lang stays null until lang() is called, and build() throws if it
   * never was.
   */
  public static final class Builder {
    private Object lang;

    Builder() {
    }

    @NotNull
    public Builder lang(@NotNull Object lang) {
      this.lang = lang;
      return this;
    }

    @NotNull
    public GetNotificationsCountQuery build() {
      Utils.checkNotNull(lang, "lang == null");
      return new GetNotificationsCountQuery(lang);
    }
  }

  /**
   * One variable, kept both as a field and in valueMap under the name the document declares,
   * "lang".
   */
  public static final class Variables extends Operation.Variables {
    private final Object lang;

    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull Object lang) {
      this.lang = lang;
      this.valueMap.put("lang", lang);
    }

    @NotNull
    public Object lang() {
      return lang;
    }

    @NotNull
    @Override
    public Map<String, Object> valueMap() {
      // A read-only view, so the variables sent with the request cannot be changed through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @NotNull
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(@NotNull InputFieldWriter writer) throws IOException {
          // Unlike a plain string write, writeCustom passes lang through the adapter for
          // CustomType.LOCALISED_LANG, so the value sent is whatever that adapter produces.
          writer.writeCustom("lang", CustomType.LOCALISED_LANG, lang);
        }
      };
    }
  }

  /**
   * Both roots are required: the constructor rejects a null aggregate wrapper or a null list. An
   * empty list is allowed and means no row matched.
   */
  public static class Data implements Operation.Data {
    /**
     * Index 0 has no arguments. Index 1 carries the where clause, whose _eq condition refers to
     * the variable lang through a kind/variableName map; readers and writers pick fields by these
     * indices.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("user_notifications_aggregate", "user_notifications_aggregate", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("notifications_localised", "notifications_localised", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("language", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "lang")
            .build())
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull User_notifications_aggregate user_notifications_aggregate;

    /**
     * Stored as passed, without copying, so equals and hashCode follow its elements in their
     * order.
     */
    final @NotNull List<Notifications_localised> notifications_localised;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Needed beside $hashCode because a real hash of 0 could not otherwise be told apart from "not
     * computed".
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull User_notifications_aggregate user_notifications_aggregate, @NotNull List<Notifications_localised> notifications_localised) {
      this.user_notifications_aggregate = Utils.checkNotNull(user_notifications_aggregate, "user_notifications_aggregate == null");
      this.notifications_localised = Utils.checkNotNull(notifications_localised, "notifications_localised == null");
    }

    public @NotNull User_notifications_aggregate user_notifications_aggregate() {
      return this.user_notifications_aggregate;
    }

    public @NotNull List<Notifications_localised> notifications_localised() {
      return this.notifications_localised;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], user_notifications_aggregate.marshaller());
          // Each row writes itself through its own marshaller, in list order, so a written reply
          // matches the order in which it was read.
          writer.writeList($responseFields[1], notifications_localised, new ResponseWriter.ListWriter<Notifications_localised>() {
            @Override
            public void write(List<? extends Notifications_localised> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Notifications_localised item : items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Cached on first use; if two threads race, both build the same text.
        $toString = "Data{"
          + "user_notifications_aggregate=" + user_notifications_aggregate + ", "
          + "notifications_localised=" + notifications_localised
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
        return this.user_notifications_aggregate.equals(that.user_notifications_aggregate)
         && this.notifications_localised.equals(that.notifications_localised);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once. The seed 1 is multiplied by 1000003 and XORed with each child hash in turn,
      // and the result wraps on int overflow.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= user_notifications_aggregate.hashCode();
        h *= 1000003;
        // List.hashCode depends on element order, so the same rows in a different order give a
        // different Data hash, just as equals would report them unequal.
        h ^= notifications_localised.hashCode();
        // The hash is stored before the flag is set, so a thread that sees the flag also sees the
        // finished value.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Keeps one reusable mapper per child type and no per-reply state.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final User_notifications_aggregate.Mapper user_notifications_aggregateFieldMapper = new User_notifications_aggregate.Mapper();

      final Notifications_localised.Mapper notifications_localisedFieldMapper = new Notifications_localised.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads index 0 through the nested mapper; a null result would make the Data constructor
        // throw.
        final User_notifications_aggregate user_notifications_aggregate = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<User_notifications_aggregate>() {
          @Override
          public User_notifications_aggregate read(ResponseReader reader) {
            return user_notifications_aggregateFieldMapper.map(reader);
          }
        });
        // readList calls this reader once per list entry, and it maps each object into a
        // Notifications_localised; the resulting list keeps the reply's order.
        final List<Notifications_localised> notifications_localised = reader.readList($responseFields[1], new ResponseReader.ListReader<Notifications_localised>() {
          @Override
          public Notifications_localised read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Notifications_localised>() {
              @Override
              public Notifications_localised read(ResponseReader reader) {
                return notifications_localisedFieldMapper.map(reader);
              }
            });
          }
        });
        return new Data(user_notifications_aggregate, notifications_localised);
      }
    }
  }

  /**
   * aggregate is declared nullable, so callers must null-check it before they read count.
   */
  public static class User_notifications_aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Aggregate aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public User_notifications_aggregate(@NotNull String __typename, @Nullable Aggregate aggregate) {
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
        $toString = "User_notifications_aggregate{"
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
      if (o instanceof User_notifications_aggregate) {
        User_notifications_aggregate that = (User_notifications_aggregate) o;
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
        // A null aggregate adds 0, in line with equals treating two nulls as equal.
        h ^= (aggregate == null) ? 0 : aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<User_notifications_aggregate> {
      final Aggregate.Mapper aggregateFieldMapper = new Aggregate.Mapper();

      @Override
      public User_notifications_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The reply may hold null here, and the constructor below accepts it.
        final Aggregate aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate>() {
          @Override
          public Aggregate read(ResponseReader reader) {
            return aggregateFieldMapper.map(reader);
          }
        });
        return new User_notifications_aggregate(__typename, aggregate);
      }
    }
  }

  /**
   * A distinct class from the Aggregate nested in other queries, even though the shape is the
   * same; since equals checks instanceof, values of the two never compare equal.
   */
  public static class Aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Primitive, so a count is always present; the field is read as a non-null Int.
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
        // count is XORed in as its own hash; with a type-name hash t, the result is ((1000003 ^ t)
        // * 1000003) ^ count.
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

  /**
   * One row of the list. Only __typename and language are selected, so each row carries just the
   * language value that matched the filter.
   */
  public static class Notifications_localised {
    /**
     * Index 1 is built with forCustomType; the casts in marshaller() and Mapper rely on that, so
     * reordering this table would make them throw ClassCastException.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("language", "language", null, false, CustomType.LOCALISED_LANG, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Held as Object because language is a custom scalar. Its runtime class is whatever the
     * LOCALISED_LANG adapter decodes, and equals and hashCode rely on that class.
     */
    final @NotNull Object language;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Notifications_localised(@NotNull String __typename, @NotNull Object language) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Unlike aggregate, language is required, so a row whose language decodes to null fails
      // here.
      this.language = Utils.checkNotNull(language, "language == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Object language() {
      return this.language;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes language back through the custom-type adapter, the reverse of readCustomType in
          // Mapper.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], language);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Notifications_localised{"
          + "__typename=" + __typename + ", "
          + "language=" + language
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Notifications_localised) {
        Notifications_localised that = (Notifications_localised) o;
        // Compares language with that class's own equals, so two rows are equal only if the
        // decoded values are equal.
        return this.__typename.equals(that.__typename)
         && this.language.equals(that.language);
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
        // Uses the decoded value's own hashCode, in line with the equals above.
        h ^= language.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Notifications_localised> {
      @Override
      public Notifications_localised map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Decodes the raw reply value through the adapter registered for LOCALISED_LANG; the cast
        // matches how index 1 was built.
        final Object language = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new Notifications_localised(__typename, language);
      }
    }
  }
}
