/*
 * Describes one GraphQL query that fetches a page of user_follows rows, paged by limit and offset.
 * Each row carries the followed user's id, name, tag, display text and optional subscription id.
 * Callers create it through the constructor or the Builder; both store the two ints in Variables,
 * which the Apollo client writes into the request built by composeRequestBody. parse hands the
 * reply to Data.Mapper, which reads the list and runs User_follow.Mapper and then User.Mapper for
 * each entry, so the class nesting follows the nesting of the document. Every result class keeps a
 * static $responseFields array that its Mapper reads and its marshaller writes by index.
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
public final class GetAllFollowingQuery implements Query<GetAllFollowingQuery.Data, GetAllFollowingQuery.Data, GetAllFollowingQuery.Variables> {
  /**
   * Returned unchanged by operationId(); the request composer uses it to identify this operation
   * when persisted queries are requested.
   */
  public static final String OPERATION_ID = "adfcb2c2f11173e5b57801445471bd808911a9e7d2f1577cd93fb577b2af8d1f";

  /**
   * Minified once at class load. Each field selected here has a matching entry in a
   * $responseFields array below: user_follows in Data, __typename and user in User_follow, and the
   * six user fields in User. Adding a field to the document therefore needs an array entry, a Java
   * field and mapper and marshaller code as well.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetAllFollowing($limit: Int!, $offset: Int!) {\n"
        + "  user_follows(limit: $limit, offset: $offset) {\n"
        + "    __typename\n"
        + "    user {\n"
        + "      __typename\n"
        + "      user_id\n"
        + "      user_name\n"
        + "      user_tag\n"
        + "      user_display\n"
        + "      subscription_id\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * Name reported by name(); it matches the operation name in the document.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetAllFollowing";
    }
  };

  private final GetAllFollowingQuery.Variables variables;

  /**
   * No range check is made on limit or offset. The values go unchanged into Variables and from
   * there into the user_follows arguments.
   */
  public GetAllFollowingQuery(int limit, int offset) {
    variables = new GetAllFollowingQuery.Variables(limit, offset);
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
  public GetAllFollowingQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetAllFollowingQuery.Data> responseFieldMapper() {
    return new GetAllFollowingQuery.Data.Mapper();
  }

  @Override
  public GetAllFollowingQuery.Data wrapData(GetAllFollowingQuery.Data data) {
    // Identity, because Data serves as both the raw and the wrapped result type.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @NotNull
  @Override
  public Response<GetAllFollowingQuery.Data> parse(@NotNull BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Reads the JSON reply from the source and maps its data part through responseFieldMapper().
    // The given adapters are used for the UUID custom scalar in User.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<GetAllFollowingQuery.Data> parse(@NotNull ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in a new okio Buffer and delegates to the BufferedSource overload.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<GetAllFollowingQuery.Data> parse(@NotNull BufferedSource source) throws IOException {
    // Uses ScalarTypeAdapters.DEFAULT, so user_id is decoded with whatever that default holds for
    // CustomType.UUID.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public Response<GetAllFollowingQuery.Data> parse(@NotNull ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // Passes false for autoPersistQueries and true for withQueryDocument, so the body carries the
    // full document and the variables with no persisted-query hash.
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
    // Passes the caller's choice straight through. For example, autoPersistQueries true with
    // withQueryDocument false sends the operation id without the document text.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @NotNull
  public static GetAllFollowingQuery.Builder builder() {
    return new GetAllFollowingQuery.Builder();
  }

  /**
   * The fields are ints that start at 0, so build() without setting them asks for limit 0 and
   * offset 0. Nothing is checked at build time.
   */
  public static final class Builder {
    private int limit;

    private int offset;

    Builder() {
    }

    @NotNull
    public Builder limit(int limit) {
      this.limit = limit;
      return this;
    }

    @NotNull
    public Builder offset(int offset) {
      this.offset = offset;
      return this;
    }

    @NotNull
    public GetAllFollowingQuery build() {
      return new GetAllFollowingQuery(limit, offset);
    }
  }

  /**
   * Holds both ints as fields, and again, boxed, in valueMap under the names the document
   * declares.
   */
  public static final class Variables extends Operation.Variables {
    private final int limit;

    private final int offset;

    /**
     * LinkedHashMap keeps limit before offset in insertion order; transient excludes the map from
     * Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(int limit, int offset) {
      this.limit = limit;
      this.offset = offset;
      this.valueMap.put("limit", limit);
      this.valueMap.put("offset", offset);
    }

    public int limit() {
      return limit;
    }

    public int offset() {
      return offset;
    }

    @NotNull
    @Override
    public Map<String, Object> valueMap() {
      // Read-only view, so callers cannot change the variables sent with the request.
      return Collections.unmodifiableMap(valueMap);
    }

    @NotNull
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(@NotNull InputFieldWriter writer) throws IOException {
          // Names match the $limit and $offset declarations. Both are Int!, so they are written as
          // plain ints.
          writer.writeInt("limit", limit);
          writer.writeInt("offset", offset);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Each argument map entry marks its argument as a variable reference, so limit and offset are
     * resolved from Variables rather than stored as literals. The false flag marks the list as
     * required, which the constructor enforces.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("user_follows", "user_follows", new UnmodifiableMapBuilder<String, Object>(2)
        .put("limit", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "limit")
        .build())
        .put("offset", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "offset")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Never null because the constructor rejects null. An empty list is allowed and means the page
     * had no rows.
     */
    final @NotNull List<User_follow> user_follows;

    /**
     * Cached toString. The list reference is final, so the string built on the first call is
     * reused afterwards.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull List<User_follow> user_follows) {
      this.user_follows = Utils.checkNotNull(user_follows, "user_follows == null");
    }

    public @NotNull List<User_follow> user_follows() {
      return this.user_follows;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeList($responseFields[0], user_follows, new ResponseWriter.ListWriter<User_follow>() {
            @Override
            public void write(List<? extends User_follow> items, ResponseWriter.ListItemWriter listItemWriter) {
              // Each entry writes its own nested object through its marshaller, which in turn
              // writes the user object.
              for (User_follow item : items) {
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
        $toString = "Data{"
          + "user_follows=" + user_follows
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
        return this.user_follows.equals(that.user_follows);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed on the first call from the list's own hashCode, then reused. For an empty list,
      // List.hashCode is 1, so the result is 1000003 ^ 1 = 1000002.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= user_follows.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for every list entry.
       */
      final User_follow.Mapper user_followFieldMapper = new User_follow.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readList calls the ListReader once per element. Each element is read as an object and
        // handed to User_follow.Mapper.
        final List<User_follow> user_follows = reader.readList($responseFields[0], new ResponseReader.ListReader<User_follow>() {
          @Override
          public User_follow read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<User_follow>() {
              @Override
              public User_follow read(ResponseReader reader) {
                return user_followFieldMapper.map(reader);
              }
            });
          }
        });
        return new Data(user_follows);
      }
    }
  }

  public static class User_follow {
    /**
     * Both fields are required. The marshaller and Mapper rely on index 0 for __typename and index
     * 1 for user.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("user", "user", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull User user;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null __typename or user with a message naming the field.
     */
    public User_follow(@NotNull String __typename, @NotNull User user) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.user = Utils.checkNotNull(user, "user == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull User user() {
      return this.user;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The nested User marshaller writes the user's six fields inside this object.
          writer.writeObject($responseFields[1], user.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "User_follow{"
          + "__typename=" + __typename + ", "
          + "user=" + user
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof User_follow) {
        User_follow that = (User_follow) o;
        return this.__typename.equals(that.__typename)
         && this.user.equals(that.user);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same scheme as the other classes: start at 1, then for each field multiply by 1000003 and
      // XOR in that field's hash, here __typename and then user.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= user.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<User_follow> {
      /**
       * One User.Mapper per User_follow.Mapper. It is reused across list entries because
       * Data.Mapper keeps a single User_follow.Mapper.
       */
      final User.Mapper userFieldMapper = new User.Mapper();

      @Override
      public User_follow map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The ObjectReader runs User.Mapper on the nested object. A null result would make the
        // constructor throw, since user is required.
        final User user = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<User>() {
          @Override
          public User read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        return new User_follow(__typename, user);
      }
    }
  }

  public static class User {
    /**
     * Index order is shared by the marshaller and the Mapper. user_id is declared with
     * CustomType.UUID, so forCustomType yields a CustomTypeField, which is why both sides cast
     * index 1. Only subscription_id has the optional flag set.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("user_id", "user_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_name", "user_name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_tag", "user_tag", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_display", "user_display", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subscription_id", "subscription_id", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Kept as Object because its Java type comes from the adapter used for CustomType.UUID at
     * parse time.
     */
    final @NotNull Object user_id;

    final @NotNull String user_name;

    final @NotNull String user_tag;

    final @NotNull String user_display;

    /**
     * The only optional field: null when the user has no subscription id, and the constructor
     * leaves it unchecked.
     */
    final @Nullable String subscription_id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public User(@NotNull String __typename, @NotNull Object user_id, @NotNull String user_name, @NotNull String user_tag, @NotNull String user_display, @Nullable String subscription_id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.user_id = Utils.checkNotNull(user_id, "user_id == null");
      this.user_name = Utils.checkNotNull(user_name, "user_name == null");
      this.user_tag = Utils.checkNotNull(user_tag, "user_tag == null");
      this.user_display = Utils.checkNotNull(user_display, "user_display == null");
      this.subscription_id = subscription_id;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Object user_id() {
      return this.user_id;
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

    public @Nullable String subscription_id() {
      return this.subscription_id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Cast to CustomTypeField so the writer can convert user_id back through the UUID
          // adapter.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], user_id);
          writer.writeString($responseFields[2], user_name);
          writer.writeString($responseFields[3], user_tag);
          writer.writeString($responseFields[4], user_display);
          writer.writeString($responseFields[5], subscription_id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "User{"
          + "__typename=" + __typename + ", "
          + "user_id=" + user_id + ", "
          + "user_name=" + user_name + ", "
          + "user_tag=" + user_tag + ", "
          + "user_display=" + user_display + ", "
          + "subscription_id=" + subscription_id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof User) {
        User that = (User) o;
        // The string fields and user_id compare with equals. subscription_id counts two nulls as
        // equal, and a null against a value as unequal.
        return this.__typename.equals(that.__typename)
         && this.user_id.equals(that.user_id)
         && this.user_name.equals(that.user_name)
         && this.user_tag.equals(that.user_tag)
         && this.user_display.equals(that.user_display)
         && ((this.subscription_id == null) ? (that.subscription_id == null) : this.subscription_id.equals(that.subscription_id));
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
        h ^= user_id.hashCode();
        h *= 1000003;
        h ^= user_name.hashCode();
        h *= 1000003;
        h ^= user_tag.hashCode();
        h *= 1000003;
        h ^= user_display.hashCode();
        h *= 1000003;
        // A null subscription_id contributes 0 to the last XOR, the same as a value whose own hash
        // is 0.
        h ^= (subscription_id == null) ? 0 : subscription_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<User> {
      @Override
      public User map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readCustomType uses the adapter registered for CustomType.UUID, so the Java type of
        // user_id depends on the adapters passed to parse.
        final Object user_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String user_name = reader.readString($responseFields[2]);
        final String user_tag = reader.readString($responseFields[3]);
        final String user_display = reader.readString($responseFields[4]);
        // May be null, matching the optional flag on index 5.
        final String subscription_id = reader.readString($responseFields[5]);
        return new User(__typename, user_id, user_name, user_tag, user_display, subscription_id);
      }
    }
  }
}
