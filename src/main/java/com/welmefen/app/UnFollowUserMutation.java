/*
 * Represents one GraphQL mutation that deletes the follow rows whose following_user_id equals a
 * single uuid variable, and reads back how many rows were removed. A caller builds the operation
 * through the constructor or Builder, which store the id in Variables. The networking layer then
 * asks for the document, the id and the request body, and marshals the variables through the UUID
 * scalar adapter. The reply is parsed by Data.Mapper, which hands the nested object to
 * Delete_user_follows.Mapper, giving immutable value objects with cached toString and hashCode.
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

public final class UnFollowUserMutation implements Mutation<UnFollowUserMutation.Data, UnFollowUserMutation.Data, UnFollowUserMutation.Variables> {
  /**
   * Opaque operation identifier returned by operationId() and made available to
   * OperationRequestBodyComposer alongside the document.
   */
  public static final String OPERATION_ID = "08ede3fb21cfeac75dbca6f32882e85daa9f08d2e2e42298c0d6cea2c5ae7dd5";

  /**
   * Minified once at class load. The where clause filters only on following_user_id, so every row
   * following that user is deleted. The selected fields must line up with
   * Delete_user_follows.$responseFields.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation UnFollowUser($following_userID: uuid!) {\n"
        + "  delete_user_follows(where: {following_user_id: {_eq: $following_userID}}) {\n"
        + "    __typename\n"
        + "    affected_rows\n"
        + "  }\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UnFollowUser";
    }
  };

  private final UnFollowUserMutation.Variables variables;

  /**
   * The id is typed Object because the uuid scalar is converted by the CustomType.UUID adapter
   * when the variables are written. Null is rejected here, so variables() never holds a null id.
   */
  public UnFollowUserMutation(@NotNull Object following_userID) {
    Utils.checkNotNull(following_userID, "following_userID == null");
    variables = new UnFollowUserMutation.Variables(following_userID);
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
  public UnFollowUserMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UnFollowUserMutation.Data> responseFieldMapper() {
    return new UnFollowUserMutation.Data.Mapper();
  }

  @Override
  public UnFollowUserMutation.Data wrapData(UnFollowUserMutation.Data data) {
    return data;
  }

  @Override
  public Response<UnFollowUserMutation.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every other parse overload funnels into this one, which drives the reader with
    // responseFieldMapper().
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<UnFollowUserMutation.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws
      IOException {
    // Wraps the bytes in an okio Buffer so the BufferedSource overload can consume them.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<UnFollowUserMutation.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<UnFollowUserMutation.Data> parse(ByteString byteString) throws IOException {
    return parse(new Buffer().write(byteString), ScalarTypeAdapters.DEFAULT);
  }

  @SuppressWarnings("unchecked")
  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Defaults to no automatic persisted-query mode and includes the full query document in the
    // body.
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

  public static UnFollowUserMutation.Builder builder() {
    return new UnFollowUserMutation.Builder();
  }

  public static final class Variables extends Operation.Variables {
    private final Object following_userID;

    /**
     * Insertion-ordered map built only in the constructor. It is transient, so it is not part of
     * Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull Object following_userID) {
      this.following_userID = following_userID;
      this.valueMap.put("following_userID", following_userID);
    }

    public Object following_userID() {
      return following_userID;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view over the live map. Callers cannot add or replace variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The value goes through the UUID scalar adapter, so its JSON form depends on the
          // adapter registered for CustomType.UUID.
          writer.writeCustom("following_userID", CustomType.UUID, following_userID);
        }
      };
    }
  }

  /**
   * The setter accepts null. The check is deferred to build(), so a missing id fails only when
   * build() is called.
   */
  public static final class Builder {
    private Object following_userID;

    Builder() {
    }

    public UnFollowUserMutation.Builder following_userID(@NotNull Object following_userID) {
      this.following_userID = following_userID;
      return this;
    }

    public UnFollowUserMutation build() {
      Utils.checkNotNull(following_userID, "following_userID == null");
      return new UnFollowUserMutation(following_userID);
    }
  }

  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("delete_user_follows", "delete_user_follows", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
        .put("following_user_id", new UnmodifiableMapBuilder<String, Object>(1)
        .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "following_userID")
        .build())
        .build())
        .build()).build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable Delete_user_follows delete_user_follows;

    /**
     * Lazily filled caches. The fields they derive from are final, so a race between threads only
     * recomputes the same value.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable Delete_user_follows delete_user_follows) {
      this.delete_user_follows = delete_user_follows;
    }

    public @Nullable Delete_user_follows delete_user_follows() {
      return this.delete_user_follows;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null child passes a null marshaller, so the writer records the field as null rather
          // than skipping it.
          writer.writeObject($responseFields[0], delete_user_follows != null ? delete_user_follows.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
            + "delete_user_follows=" + delete_user_follows
            + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UnFollowUserMutation.Data) {
        UnFollowUserMutation.Data that = (UnFollowUserMutation.Data) o;
        return (this.delete_user_follows == null) ? (that.delete_user_follows == null) : this.delete_user_follows.equals(that.delete_user_follows);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With a null child the result is 1 * 1000003 ^ 0 = 1000003. $hashCode is written before the
      // volatile flag, so a thread that sees the flag set also sees the hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (delete_user_follows == null) ? 0 : delete_user_follows.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UnFollowUserMutation.Data> {
      /**
       * Held as a field so one child mapper is reused across calls to map.
       */
      final Delete_user_follows.Mapper delete_user_followsFieldMapper = new Delete_user_follows.Mapper();

      @Override
      public UnFollowUserMutation.Data map(ResponseReader reader) {
        final Delete_user_follows delete_user_follows = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Delete_user_follows>() {
          @Override
          public Delete_user_follows read(ResponseReader reader) {
            return delete_user_followsFieldMapper.map(reader);
          }
        });
        return new UnFollowUserMutation.Data(delete_user_follows);
      }
    }
  }

  public static class Delete_user_follows {
    /**
     * The marshaller and Mapper address these entries by index (0 is __typename, 1 is
     * affected_rows), so reordering the array requires updating both.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("affected_rows", "affected_rows", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final int affected_rows;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Delete_user_follows(@NotNull String __typename, int affected_rows) {
      // A null __typename is rejected here, so equals and hashCode can dereference it without
      // checks.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.affected_rows = affected_rows;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public int affected_rows() {
      return this.affected_rows;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], affected_rows);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Delete_user_follows{"
            + "__typename=" + __typename + ", "
            + "affected_rows=" + affected_rows
            + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UnFollowUserMutation.Delete_user_follows) {
        UnFollowUserMutation.Delete_user_follows that = (UnFollowUserMutation.Delete_user_follows) o;
        return this.__typename.equals(that.__typename)
         && this.affected_rows == that.affected_rows;
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // The int arithmetic wraps on overflow. The result is ((1000003 ^ __typename.hashCode()) *
        // 1000003) ^ affected_rows, so two objects with the same typename and equal row counts
        // hash alike.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= affected_rows;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UnFollowUserMutation.Delete_user_follows> {
      @Override
      public UnFollowUserMutation.Delete_user_follows map(ResponseReader reader) {
        // The reads follow the array order, matching the sequence used by marshaller().
        final String __typename = reader.readString($responseFields[0]);
        final int affected_rows = reader.readInt($responseFields[1]);
        return new UnFollowUserMutation.Delete_user_follows(__typename, affected_rows);
      }
    }
  }
}
