/*
 * Represents one GraphQL mutation that updates the single follow row identified by a composite
 * primary key of two uuid variables, and reads back that row's user_id. The constructor or Builder
 * validates both ids and stores them in Variables, which writes each through the UUID scalar
 * adapter when the request body is composed. The last_seen value is a literal inside the document
 * rather than a variable, so only the two ids travel as variables. Data.Mapper parses the reply
 * and delegates the nested object to Update_user_follows_by_pk.Mapper, producing immutable value
 * objects with lazily cached toString and hashCode.
 */
package com.welmefen.app;

import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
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

public final class UpdateFollowedLastSeenMutation implements Mutation<UpdateFollowedLastSeenMutation.Data, UpdateFollowedLastSeenMutation.Data, UpdateFollowedLastSeenMutation.Variables> {
  /**
   * Opaque operation identifier exposed through operationId() for OperationRequestBodyComposer.
   */
  public static final String OPERATION_ID = "94670334340ad5a20decd4aa3146004bf019cd0630b5eacc5c00f970744f812b";

  /**
   * pk_columns takes follow_user as following_user_id and my_user as user_id. Swapping the
   * variables would address a different row. The _set literal is fixed text inside the document
   * and repeats in the $responseFields arguments below.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation updateFollowedLastSeen($my_user: uuid!, $follow_user: uuid!) {\n"
        + "  update_user_follows_by_pk(pk_columns: {following_user_id: $follow_user, user_id: $my_user}, _set: {last_seen: \"2013-11-03 00:00:00-07\"}) {\n"
        + "    __typename\n"
        + "    user_id\n"
        + "  }\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "updateFollowedLastSeen";
    }
  };

  private final UpdateFollowedLastSeenMutation.Variables variables;

  /**
   * Both ids must be non-null. The first failing check names the offending argument in its
   * message, with my_user checked before follow_user.
   */
  public UpdateFollowedLastSeenMutation(@NotNull Object my_user, @NotNull Object follow_user) {
    Utils.checkNotNull(my_user, "my_user == null");
    Utils.checkNotNull(follow_user, "follow_user == null");
    variables = new UpdateFollowedLastSeenMutation.Variables(my_user, follow_user);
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
  public UpdateFollowedLastSeenMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdateFollowedLastSeenMutation.Data> responseFieldMapper() {
    return new UpdateFollowedLastSeenMutation.Data.Mapper();
  }

  @Override
  public UpdateFollowedLastSeenMutation.Data wrapData(UpdateFollowedLastSeenMutation.Data data) {
    return data;
  }

  @Override
  public Response<UpdateFollowedLastSeenMutation.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The other parse overloads all end here, where the response is read with
    // responseFieldMapper() and the given scalar adapters.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<UpdateFollowedLastSeenMutation.Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Converts the ByteString into a BufferedSource by writing it into a fresh okio Buffer.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<UpdateFollowedLastSeenMutation.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<UpdateFollowedLastSeenMutation.Data> parse(ByteString byteString) throws IOException {
    return parse(new Buffer().write(byteString), ScalarTypeAdapters.DEFAULT);
  }

  @SuppressWarnings("unchecked")
  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Equivalent to composeRequestBody(false, true, adapters): no automatic persisted-query mode,
    // with the query document included.
    return composeRequestBody(false, true, scalarTypeAdapters);
  }

  @SuppressWarnings("unchecked")
  @Override
  public ByteString composeRequestBody() {
    return composeRequestBody(false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters);
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static UpdateFollowedLastSeenMutation.Builder builder() {
    return new UpdateFollowedLastSeenMutation.Builder();
  }

  public static final class Variables extends Operation.Variables {
    private final Object my_user;

    private final Object follow_user;

    /**
     * Keeps my_user before follow_user, in constructor insertion order. The map is transient and
     * is only exposed through a read-only view.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull Object my_user, @NotNull Object follow_user) {
      this.my_user = my_user;
      this.follow_user = follow_user;
      this.valueMap.put("my_user", my_user);
      this.valueMap.put("follow_user", follow_user);
    }

    public Object my_user() {
      return my_user;
    }

    public Object follow_user() {
      return follow_user;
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
          // Both ids go through the CustomType.UUID adapter. The writer receives them in the same
          // order as valueMap.
          writer.writeCustom("my_user", CustomType.UUID, my_user);
          writer.writeCustom("follow_user", CustomType.UUID, follow_user);
        }
      };
    }
  }

  /**
   * The setters store null without complaint. build() performs the checks, so a Builder missing
   * either id throws there.
   */
  public static final class Builder {
    private Object my_user;

    private Object follow_user;

    Builder() {
    }

    public UpdateFollowedLastSeenMutation.Builder my_user(@NotNull Object my_user) {
      this.my_user = my_user;
      return this;
    }

    public UpdateFollowedLastSeenMutation.Builder follow_user(@NotNull Object follow_user) {
      this.follow_user = follow_user;
      return this;
    }

    public UpdateFollowedLastSeenMutation build() {
      // The ids are checked in the same order as the constructor. The constructor then repeats
      // both checks.
      Utils.checkNotNull(my_user, "my_user == null");
      Utils.checkNotNull(follow_user, "follow_user == null");
      return new UpdateFollowedLastSeenMutation(my_user, follow_user);
    }
  }

  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("update_user_follows_by_pk", "update_user_follows_by_pk", new UnmodifiableMapBuilder<String, Object>(2)
        .put("pk_columns", new UnmodifiableMapBuilder<String, Object>(2)
        .put("following_user_id", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "follow_user")
        .build())
        .put("user_id", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "my_user")
        .build())
        .build())
        .put("_set", new UnmodifiableMapBuilder<String, Object>(1)
        .put("last_seen", "2013-11-03 00:00:00-07")
        .build()).build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable Update_user_follows_by_pk update_user_follows_by_pk;

    /**
     * Caches for toString and hashCode. The fields they use are final, so a concurrent first call
     * at most computes the same value twice.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable Update_user_follows_by_pk update_user_follows_by_pk) {
      this.update_user_follows_by_pk = update_user_follows_by_pk;
    }

    public @Nullable Update_user_follows_by_pk update_user_follows_by_pk() {
      return this.update_user_follows_by_pk;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // When the child is null, a null marshaller is handed to the writer so the field is
          // emitted as null.
          writer.writeObject($responseFields[0], update_user_follows_by_pk != null ? update_user_follows_by_pk.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
            + "update_user_follows_by_pk=" + update_user_follows_by_pk
            + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateFollowedLastSeenMutation.Data) {
        UpdateFollowedLastSeenMutation.Data that = (UpdateFollowedLastSeenMutation.Data) o;
        return (this.update_user_follows_by_pk == null) ? (that.update_user_follows_by_pk == null) : this.update_user_follows_by_pk.equals(that.update_user_follows_by_pk);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // A null child yields 1 * 1000003 ^ 0 = 1000003. The hash is stored before the volatile flag
      // is set, so any reader that sees the flag also sees the stored hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (update_user_follows_by_pk == null) ? 0 : update_user_follows_by_pk.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateFollowedLastSeenMutation.Data> {
      /**
       * Reused for every map call, as the child mapper keeps no per-call state.
       */
      final Update_user_follows_by_pk.Mapper update_user_follows_by_pkFieldMapper = new Update_user_follows_by_pk.Mapper();

      @Override
      public UpdateFollowedLastSeenMutation.Data map(ResponseReader reader) {
        final Update_user_follows_by_pk update_user_follows_by_pk = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Update_user_follows_by_pk>() {
          @Override
          public Update_user_follows_by_pk read(ResponseReader reader) {
            return update_user_follows_by_pkFieldMapper.map(reader);
          }
        });
        return new UpdateFollowedLastSeenMutation.Data(update_user_follows_by_pk);
      }
    }
  }

  public static class Update_user_follows_by_pk {
    /**
     * Entry 1 is built with forCustomType, which the casts in marshaller() and Mapper rely on.
     * Keep index 0 as __typename and index 1 as user_id, or update both users.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("user_id", "user_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull Object user_id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both values are rejected when null, which lets equals and hashCode call methods on them
     * directly.
     */
    public Update_user_follows_by_pk(@NotNull String __typename, @NotNull Object user_id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.user_id = Utils.checkNotNull(user_id, "user_id == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Object user_id() {
      return this.user_id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast only holds because entry 1 is a custom-type field. Changing it to another
          // kind of ResponseField would throw ClassCastException here.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], user_id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Update_user_follows_by_pk{"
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
      if (o instanceof UpdateFollowedLastSeenMutation.Update_user_follows_by_pk) {
        UpdateFollowedLastSeenMutation.Update_user_follows_by_pk that = (UpdateFollowedLastSeenMutation.Update_user_follows_by_pk) o;
        return this.__typename.equals(that.__typename)
         && this.user_id.equals(that.user_id);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // The result is ((1000003 ^ __typename.hashCode()) * 1000003) ^ user_id.hashCode(), with
        // int overflow wrapping silently. The user_id contribution depends on the hashCode of
        // whatever object the UUID adapter produced.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= user_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateFollowedLastSeenMutation.Update_user_follows_by_pk> {
      @Override
      public UpdateFollowedLastSeenMutation.Update_user_follows_by_pk map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The uuid comes back as whatever object the UUID adapter decodes. The constructor then
        // rejects a null result.
        final Object user_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new UpdateFollowedLastSeenMutation.Update_user_follows_by_pk(__typename, user_id);
      }
    }
  }
}
