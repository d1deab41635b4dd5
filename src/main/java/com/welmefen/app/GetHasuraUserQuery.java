/*
 * Describes one GraphQL query that fetches the users rows whose user_id equals a given uuid. For
 * each row it returns the name, tag, display text and the time the tag was last updated. The id
 * travels from the constructor or Builder into Variables, which writes it as a uuid when a
 * composeRequestBody overload builds the request. On reply, parse hands the bytes to the Apollo
 * parser; Data.Mapper reads the users list and calls User.Mapper once per element, reading five
 * fields in the order of User.$responseFields. Data and User are immutable values whose
 * marshallers write those fields back in the same order.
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
public final class GetHasuraUserQuery implements Query<GetHasuraUserQuery.Data, GetHasuraUserQuery.Data, GetHasuraUserQuery.Variables> {
  /**
   * Returned by operationId(). Composing with autoPersistQueries set sends this id in place of the
   * document, so it must stay paired with QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "d41b2150af1c2705b72718cb4a4c1c3d2df2bbb3dc94375c3d16ee5a60b360f1";

  /**
   * Minified once at class load. $hasura_id and its uuid! type must match the key written by
   * Variables and the variableName in Data.$responseFields.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetHasuraUser($hasura_id: uuid!) {\n"
        + "  users(where: {user_id: {_eq: $hasura_id}}) {\n"
        + "    __typename\n"
        + "    user_name\n"
        + "    user_tag\n"
        + "    user_display\n"
        + "    user_tag_last_updated\n"
        + "  }\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetHasuraUser";
    }
  };

  /**
   * Fixed at construction, so each query object carries one id for its whole life.
   */
  private final GetHasuraUserQuery.Variables variables;

  /**
   * hasura_id is typed Object because the uuid scalar is encoded by the CustomType.UUID adapter at
   * request time. A null id is rejected before Variables is built.
   */
  public GetHasuraUserQuery(@NotNull Object hasura_id) {
    Utils.checkNotNull(hasura_id, "hasura_id == null");
    variables = new GetHasuraUserQuery.Variables(hasura_id);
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
  public GetHasuraUserQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetHasuraUserQuery.Data> responseFieldMapper() {
    // Each call returns a new mapper that owns one User.Mapper, reused across all list elements of
    // that parse.
    return new GetHasuraUserQuery.Data.Mapper();
  }

  @Override
  public GetHasuraUserQuery.Data wrapData(GetHasuraUserQuery.Data data) {
    // Data is both the raw and the wrapped result type, so the same object is returned.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @NotNull
  @Override
  public Response<GetHasuraUserQuery.Data> parse(@NotNull BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every parse overload ends here. ByteString input is first copied into an okio Buffer, and
    // the overloads without adapters pass ScalarTypeAdapters.DEFAULT.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<GetHasuraUserQuery.Data> parse(@NotNull ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<GetHasuraUserQuery.Data> parse(@NotNull BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public Response<GetHasuraUserQuery.Data> parse(@NotNull ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // The false and true arguments disable the persisted-query hash exchange and include the full
    // document; the no-argument overload does the same with the default adapters.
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

  @NotNull
  public static GetHasuraUserQuery.Builder builder() {
    return new GetHasuraUserQuery.Builder();
  }

  /**
   * hasura_id can be set to null or left unset here. Only build() and the constructor check it.
   */
  public static final class Builder {
    private Object hasura_id;

    Builder() {
    }

    @NotNull
    public Builder hasura_id(@NotNull Object hasura_id) {
      this.hasura_id = hasura_id;
      return this;
    }

    @NotNull
    public GetHasuraUserQuery build() {
      Utils.checkNotNull(hasura_id, "hasura_id == null");
      return new GetHasuraUserQuery(hasura_id);
    }
  }

  /**
   * Holds the single uuid variable both as a name-keyed map and as a marshaller for the request's
   * variables object.
   */
  public static final class Variables extends Operation.Variables {
    private final Object hasura_id;

    /**
     * LinkedHashMap keeps insertion order; transient leaves the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull Object hasura_id) {
      this.hasura_id = hasura_id;
      this.valueMap.put("hasura_id", hasura_id);
    }

    @NotNull
    public Object hasura_id() {
      return hasura_id;
    }

    @NotNull
    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so the stored variable cannot be changed by callers.
      return Collections.unmodifiableMap(valueMap);
    }

    @NotNull
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(@NotNull InputFieldWriter writer) throws IOException {
          // The name written here must equal the $hasura_id variable in QUERY_DOCUMENT, and the
          // value goes through the CustomType.UUID adapter.
          writer.writeCustom("hasura_id", CustomType.UUID, hasura_id);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The argument map mirrors where: {user_id: {_eq: $hasura_id}}, marking _eq as a reference to
     * the hasura_id variable. The field itself is non-optional, but the reply is a list, so it may
     * hold zero, one or several users.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("users", "users", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("user_id", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "hasura_id")
            .build())
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * May be empty when no row matches, so check its size before taking an element.
     */
    final @NotNull List<User> users;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull List<User> users) {
      this.users = Utils.checkNotNull(users, "users == null");
    }

    public @NotNull List<User> users() {
      return this.users;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes each element as a nested object through its own marshaller, keeping list order.
          writer.writeList($responseFields[0], users, new ResponseWriter.ListWriter<User>() {
            @Override
            public void write(List<? extends User> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (User item : items) {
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
          + "users=" + users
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
        return this.users.equals(that.users);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // users.hashCode() follows List's element-wise contract, so equal lists in the same order
        // give the same Data hash, 1000003 ^ listHash.
        h ^= users.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final User.Mapper userFieldMapper = new User.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readList calls this ListReader once per array element. Each element is read as an object
        // and mapped by the shared userFieldMapper.
        final List<User> users = reader.readList($responseFields[0], new ResponseReader.ListReader<User>() {
          @Override
          public User read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<User>() {
              @Override
              public User read(ResponseReader reader) {
                return userFieldMapper.map(reader);
              }
            });
          }
        });
        return new Data(users);
      }
    }
  }

  public static class User {
    /**
     * Indexes 0 to 4 are used by position in the marshaller and Mapper. The first four entries are
     * non-optional strings; user_tag_last_updated is an optional timestamptz custom scalar.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_name", "user_name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_tag", "user_tag", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_display", "user_display", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("user_tag_last_updated", "user_tag_last_updated", null, true, CustomType.TIMESTAMPTZ, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String user_name;

    final @NotNull String user_tag;

    final @NotNull String user_display;

    /**
     * Kept as Object because its Java form comes from the adapter registered for
     * CustomType.TIMESTAMPTZ. It is null when the reply carries null.
     */
    final @Nullable Object user_tag_last_updated;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * The four string fields are null-checked, so a reply missing any of them does not yield a
     * User. The timestamp is stored as given.
     */
    public User(@NotNull String __typename, @NotNull String user_name, @NotNull String user_tag, @NotNull String user_display, @Nullable Object user_tag_last_updated) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.user_name = Utils.checkNotNull(user_name, "user_name == null");
      this.user_tag = Utils.checkNotNull(user_tag, "user_tag == null");
      this.user_display = Utils.checkNotNull(user_display, "user_display == null");
      this.user_tag_last_updated = user_tag_last_updated;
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

    public @Nullable Object user_tag_last_updated() {
      return this.user_tag_last_updated;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], user_name);
          writer.writeString($responseFields[2], user_tag);
          writer.writeString($responseFields[3], user_display);
          // The cast holds because forCustomType builds a ResponseField.CustomTypeField. The value
          // is encoded through the TIMESTAMPTZ adapter.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], user_tag_last_updated);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "User{"
          + "__typename=" + __typename + ", "
          + "user_name=" + user_name + ", "
          + "user_tag=" + user_tag + ", "
          + "user_display=" + user_display + ", "
          + "user_tag_last_updated=" + user_tag_last_updated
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
        // Only user_tag_last_updated is compared null-safely, because the constructor guarantees
        // the other fields are non-null.
        return this.__typename.equals(that.__typename)
         && this.user_name.equals(that.user_name)
         && this.user_tag.equals(that.user_tag)
         && this.user_display.equals(that.user_display)
         && ((this.user_tag_last_updated == null) ? (that.user_tag_last_updated == null) : this.user_tag_last_updated.equals(that.user_tag_last_updated));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds each field as h = (h * 1000003) ^ fieldHash in declaration order, using 0 for a null
      // timestamp. The result is cached after the first call.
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
        h *= 1000003;
        h ^= (user_tag_last_updated == null) ? 0 : user_tag_last_updated.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<User> {
      @Override
      public User map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String user_name = reader.readString($responseFields[1]);
        final String user_tag = reader.readString($responseFields[2]);
        final String user_display = reader.readString($responseFields[3]);
        // Read through the custom-type path so the TIMESTAMPTZ adapter converts the raw value; the
        // cast matches the field built in $responseFields.
        final Object user_tag_last_updated = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        return new User(__typename, user_name, user_tag, user_display, user_tag_last_updated);
      }
    }
  }
}
