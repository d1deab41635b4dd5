/*
 * Describes one GraphQL query that fetches the user_follows rows whose following_user_id equals a
 * given UUID, returning each row's __typename and user_id. A caller creates it with a non-null ID,
 * through either the constructor or Builder, and the ID is held in Variables, which writes it as
 * the UUID custom scalar when the request body is composed. Responses go through
 * SimpleOperationResponseParser, which hands a ResponseReader to Data.Mapper; that mapper reads
 * the user_follows list and passes each element to User_follow.Mapper. Data and User_follow can
 * also write themselves back through marshallers that index the same $responseFields arrays used
 * for reading, so field order and indexes must stay in step.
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
import com.welmefen.app.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

@SuppressWarnings("ALL")
public final class DoesUserFollowQuery implements Query<DoesUserFollowQuery.Data, DoesUserFollowQuery.Data, DoesUserFollowQuery.Variables> {
  /**
   * Returned by operationId(); the request composer can send it as the persisted-query hash when
   * automatic persisted queries are requested.
   */
  public static final String OPERATION_ID = "8017a040b758435a4683f40676bd21be3b269905f5c34a1e10e9424e57e0b851";

  /**
   * Minified once when the class loads; the variable name $following_userID must match both the
   * key in Variables.valueMap and the variableName in Data.$responseFields.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query DoesUserFollowQuery($following_userID: uuid!) {\n"
        + "  user_follows(where: {following_user_id: {_eq: $following_userID}}) {\n"
        + "    __typename\n"
        + "    user_id\n"
        + "  }\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "DoesUserFollowQuery";
    }
  };

  private final DoesUserFollowQuery.Variables variables;

  /**
   * The null check runs before Variables is built, so every instance carries a non-null ID; the
   * value is typed Object because it is converted by whatever adapter the ScalarTypeAdapters in
   * use hold for CustomType.UUID.
   */
  public DoesUserFollowQuery(Object following_userID) {
    com.apollographql.apollo.api.internal.Utils.checkNotNull(following_userID, "following_userID == null");
    variables = new DoesUserFollowQuery.Variables(following_userID);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public DoesUserFollowQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<DoesUserFollowQuery.Data> responseFieldMapper() {
    return new DoesUserFollowQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<DoesUserFollowQuery.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every parse overload ends here: the ByteString forms wrap the bytes in an okio Buffer, and
    // the forms without adapters pass ScalarTypeAdapters.DEFAULT.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<DoesUserFollowQuery.Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<DoesUserFollowQuery.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<DoesUserFollowQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Both default overloads pass autoPersistQueries false and withQueryDocument true, so the body
    // always carries the full QUERY_DOCUMENT; only the three-argument overload lets the caller
    // change that.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries,
      boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public Data wrapData(Data data) {
    // Data is both the raw and the wrapped type parameter, so the mapped data is returned
    // unchanged.
    return data;
  }

  /**
   * Mutable until build(); the null check there makes a missing following_userID call fail when
   * building rather than later when the request is composed.
   */
  public static final class Builder {
    private Object following_userID;

    Builder() {
    }

    public Builder following_userID(Object following_userID) {
      this.following_userID = following_userID;
      return this;
    }

    public DoesUserFollowQuery build() {
      com.apollographql.apollo.api.internal.Utils.checkNotNull(following_userID, "following_userID == null");
      return new DoesUserFollowQuery(following_userID);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final Object following_userID;

    /**
     * Insertion-ordered and holding only the single entry put by the constructor; valueMap() hands
     * out a read-only view of it, so callers cannot change the variables.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Object following_userID) {
      this.following_userID = following_userID;
      this.valueMap.put("following_userID", following_userID);
    }

    public Object following_userID() {
      return following_userID;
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
          // Written as the UUID custom scalar, so the registered adapter decides how the ID
          // appears in the request JSON.
          writer.writeCustom("following_userID", CustomType.UUID, following_userID);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes the single list field and its where argument; the inner map with kind "Variable"
     * marks the _eq value as a reference to the operation variable following_userID rather than a
     * literal, and the false flag marks the field as not optional.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forList("user_follows", "user_follows", new UnmodifiableMapBuilder<String, Object>(1)
          .put("where", new UnmodifiableMapBuilder<String, Object>(1)
            .put("following_user_id", new UnmodifiableMapBuilder<String, Object>(1)
              .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
                .put("kind", "Variable")
                .put("variableName", "following_userID")
              .build())
            .build())
          .build())
        .build(), false, Collections.<ResponseField.Condition>emptyList())
      };

    final List<User_follow> user_follows;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(List<User_follow> user_follows) {
      // A null list is rejected here, so a Data instance always holds a list, though it may be
      // empty.
      this.user_follows = com.apollographql.apollo.api.internal.Utils.checkNotNull(user_follows, "user_follows == null");
    }

    public List<User_follow> user_follows() {
      return this.user_follows;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the list under $responseFields[0], and each element writes its own fields
          // through User_follow's marshaller.
          writer.writeList($responseFields[0], user_follows, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (User_follow item: (List<User_follow>) items) {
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
      // The hash is computed once and cached; the value is stored before the volatile flag is set,
      // so a thread that sees the flag also sees the hash. With one field, h = 1 * 1000003, then h
      // ^= user_follows.hashCode().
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
       * One User_follow.Mapper is created per Data.Mapper and reused for every list element.
       */
      final User_follow.Mapper user_followFieldMapper = new User_follow.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads the list under $responseFields[0]; each item is read as a nested object and turned
        // into a User_follow by the shared element mapper.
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

        // Data's constructor throws on null, so mapping succeeds only when the list was read as
        // non-null.
        return new Data(user_follows);
      }
    }
  }

  public static class User_follow {
    /**
     * Index 0 must stay the String __typename and index 1 the UUID field, because the marshaller
     * and Mapper read them by position and cast index 1 to CustomTypeField.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("user_id", "user_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
      };

    final String __typename;

    final Object user_id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both values are required; a row missing either fails with a NullPointerException carrying
     * the given message.
     */
    public User_follow(String __typename, Object user_id) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.user_id = com.apollographql.apollo.api.internal.Utils.checkNotNull(user_id, "user_id == null");
    }

    /**
     * the name of the current Object type at runtime
     */
    public String __typename() {
      return this.__typename;
    }

    public Object user_id() {
      return this.user_id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], user_id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "User_follow{"
          + "__typename=" + __typename + ", "
          + "user_id=" + user_id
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
        // Both fields must match; user_id is compared with the equals of whatever object the UUID
        // adapter produced.
        return this.__typename.equals(that.__typename)
         && this.user_id.equals(that.user_id);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Each field folds into the hash in turn: h = 1 * 1000003 ^ __typename.hashCode(), then
        // that times 1000003 ^ user_id.hashCode().
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= user_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<User_follow> {
      @Override
      public User_follow map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads the UUID custom type through the adapter registered for CustomType.UUID, so
        // user_id's runtime type depends on that adapter.
        final Object user_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new User_follow(__typename, user_id);
      }
    }
  }
}
