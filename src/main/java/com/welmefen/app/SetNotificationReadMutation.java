/*
 * Describes one Apollo GraphQL mutation that marks a single notification as read. The id is taken
 * as a plain Object and sent as a uuid custom scalar through Variables; the document fixes read to
 * true, so the id is the only input. parse hands the response to Data.Mapper, which reads the
 * update_user_notifications_by_pk object, if present, into a row holding its typename and id,
 * decoded through the same uuid scalar type.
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

/**
 * Written from its callers, as the generated class was missing from the project: the document,
 * variables and selected fields follow what the callers pass and read.
 */
public final class SetNotificationReadMutation implements Mutation<SetNotificationReadMutation.Data, SetNotificationReadMutation.Data, SetNotificationReadMutation.Variables> {
  /**
   * Returned by operationId() and passed through unchanged.
   */
  public static final String OPERATION_ID = "7db8ca12818cf82fc96df83911bf8fa733544a671813267f9d30af012a4ab75f";

  /**
   * Minified once at class load; the selected names must match $responseFields in
   * Update_user_notifications_by_pk.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation SetNotificationRead($notificationID: uuid!) {\n"
        + "  update_user_notifications_by_pk(pk_columns: {notification_id: $notificationID}, _set: {read: true}) {\n"
        + "    __typename\n"
        + "    notification_id\n"
        + "  }\n"
        + "}"
  );

  /**
   * The operation name Apollo reports for this mutation.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "SetNotificationRead";
    }
  };

  private final SetNotificationReadMutation.Variables variables;

  /**
   * Typed Object because the uuid scalar has no fixed Java type here; any non-null value is
   * accepted and a null throws at once.
   */
  public SetNotificationReadMutation(@NotNull Object notificationID) {
    Utils.checkNotNull(notificationID, "notificationID == null");
    variables = new SetNotificationReadMutation.Variables(notificationID);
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
  public SetNotificationReadMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<SetNotificationReadMutation.Data> responseFieldMapper() {
    // A new mapper per call, run by Apollo over the parsed response data.
    return new SetNotificationReadMutation.Data.Mapper();
  }

  @Override
  public SetNotificationReadMutation.Data wrapData(SetNotificationReadMutation.Data data) {
    // Data is already the result type, so it is returned as is.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @NotNull
  @Override
  public Response<SetNotificationReadMutation.Data> parse(@NotNull BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every parse overload ends up here.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<SetNotificationReadMutation.Data> parse(@NotNull ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into a Buffer to read them as a BufferedSource.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<SetNotificationReadMutation.Data> parse(@NotNull BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public Response<SetNotificationReadMutation.Data> parse(@NotNull ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // false, true: no automatic persisted query, and the document is sent with the variables.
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
    // Lets the caller choose both flags that the other overloads fix.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @NotNull
  public static SetNotificationReadMutation.Builder builder() {
    return new SetNotificationReadMutation.Builder();
  }

  public static final class Builder {
    /**
     * Null until notificationID is called; build rejects it if still null.
     */
    private Object notificationID;

    Builder() {
    }

    @NotNull
    public Builder notificationID(@NotNull Object notificationID) {
      this.notificationID = notificationID;
      return this;
    }

    @NotNull
    public SetNotificationReadMutation build() {
      Utils.checkNotNull(notificationID, "notificationID == null");
      return new SetNotificationReadMutation(notificationID);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final Object notificationID;

    /**
     * Same value keyed by its GraphQL name; transient, so left out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull Object notificationID) {
      this.notificationID = notificationID;
      // The key must match $notificationID in the document.
      this.valueMap.put("notificationID", notificationID);
    }

    @NotNull
    public Object notificationID() {
      return notificationID;
    }

    @NotNull
    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view of the one entry.
      return Collections.unmodifiableMap(valueMap);
    }

    @NotNull
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(@NotNull InputFieldWriter writer) throws IOException {
          // Written as the uuid custom scalar, so the adapter for CustomType.UUID in the scalar
          // adapters encodes the value.
          writer.writeCustom("notificationID", CustomType.UUID, notificationID);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One object field with two arguments: pk_columns, whose notification_id is bound to the
     * notificationID variable, and _set with read given as the literal true; the true flag after
     * the arguments marks the field as optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("update_user_notifications_by_pk", "update_user_notifications_by_pk", new UnmodifiableMapBuilder<String, Object>(2)
        .put("pk_columns", new UnmodifiableMapBuilder<String, Object>(1)
          .put("notification_id", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "notificationID")
          .build())
        .build())
        .put("_set", new UnmodifiableMapBuilder<String, Object>(1)
          .put("read", "true")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the response holds no object for this field, so callers must check before reading
     * the row.
     */
    final @Nullable Update_user_notifications_by_pk update_user_notifications_by_pk;

    /**
     * These three cache toString and hashCode; transient and volatile, so a value once written is
     * seen by other threads, and a race only makes two threads compute the same result.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag, since 0 is a valid hash and cannot mean that nothing is computed yet.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable Update_user_notifications_by_pk update_user_notifications_by_pk) {
      this.update_user_notifications_by_pk = update_user_notifications_by_pk;
    }

    public @Nullable Update_user_notifications_by_pk update_user_notifications_by_pk() {
      return this.update_user_notifications_by_pk;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null row is written as a null object instead of calling a marshaller.
          writer.writeObject($responseFields[0], update_user_notifications_by_pk != null ? update_user_notifications_by_pk.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on first use and reused; the field is final so the text cannot go stale.
      if ($toString == null) {
        $toString = "Data{"
          + "update_user_notifications_by_pk=" + update_user_notifications_by_pk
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
        // Null-safe: two Data with no row are equal.
        return ((this.update_user_notifications_by_pk == null) ? (that.update_user_notifications_by_pk == null) : this.update_user_notifications_by_pk.equals(that.update_user_notifications_by_pk));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // A null row adds 0, so such a Data hashes to 1 * 1000003 ^ 0 = 1000003.
        h ^= (update_user_notifications_by_pk == null) ? 0 : update_user_notifications_by_pk.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One row mapper, reused on each call of map.
       */
      final Update_user_notifications_by_pk.Mapper update_user_notifications_by_pkFieldMapper = new Update_user_notifications_by_pk.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject calls the inner reader only for an object that is present; a null field
        // yields null here.
        final Update_user_notifications_by_pk update_user_notifications_by_pk = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Update_user_notifications_by_pk>() {
          @Override
          public Update_user_notifications_by_pk read(ResponseReader reader) {
            return update_user_notifications_by_pkFieldMapper.map(reader);
          }
        });
        return new Data(update_user_notifications_by_pk);
      }
    }
  }

  public static class Update_user_notifications_by_pk {
    /**
     * The order here is the order in which marshal writes and Mapper reads the two fields; false
     * marks both as not optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("notification_id", "notification_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Holds the uuid as whatever object its scalar adapter decodes; never null.
     */
    final @NotNull Object notification_id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * A null typename or id throws, so a row always has both.
     */
    public Update_user_notifications_by_pk(@NotNull String __typename, @NotNull Object notification_id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.notification_id = Utils.checkNotNull(notification_id, "notification_id == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Object notification_id() {
      return this.notification_id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast is needed because writeCustom takes a CustomTypeField, which forCustomType
          // built above.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], notification_id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Update_user_notifications_by_pk{"
          + "__typename=" + __typename + ", "
          + "notification_id=" + notification_id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Update_user_notifications_by_pk) {
        Update_user_notifications_by_pk that = (Update_user_notifications_by_pk) o;
        // Equal only when typename and id both match, by the id object's own equals.
        return this.__typename.equals(that.__typename)
         && this.notification_id.equals(that.notification_id);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Each field multiplies by 1000003 and XORs in its hash, so order matters and int products
        // wrap on overflow.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= notification_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Update_user_notifications_by_pk> {
      @Override
      public Update_user_notifications_by_pk map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Decoded through the uuid scalar adapter; a null result makes the constructor throw.
        final Object notification_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new Update_user_notifications_by_pk(__typename, notification_id);
      }
    }
  }
}
