/*
 * Defines a GraphQL query that fetches a page of notification rows, newest created_on first, each
 * with its user, an optional source user and templates filtered to one language, and maps the JSON
 * reply into immutable Java objects. A caller builds the query through the constructor or the
 * Builder, which fix limit, offset and lang into Variables. The Apollo runtime then calls
 * composeRequestBody, which sends QUERY_DOCUMENT and those variables, and parse, which feeds the
 * reply through Data.Mapper and the nested mappers. Each Mapper reads its fields by index from its
 * class's static $responseFields array, and each marshaller writes them back in the same order, so
 * the query text, those arrays, the readers and the writers must be kept in step. The value
 * classes cache their toString and hashCode results in transient volatile fields after the first
 * call.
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GetNotificationsQuery implements Query<GetNotificationsQuery.Data, GetNotificationsQuery.Data, GetNotificationsQuery.Variables> {
  /**
   * Returned unchanged by operationId(), which hands it to the request body composer along with
   * the document. It is a fixed constant, so editing QUERY_DOCUMENT does not change it.
   */
  public static final String OPERATION_ID = "2fd02f329e6e88bc7b6f41af7a32315479faea7107342a74cb97c40656584fdb";

  /**
   * Minified once when the class loads. The field names and arguments here must match the
   * $responseFields arrays below, because the mappers look reply fields up by those names. The
   * three $-variables must match the keys that Variables writes.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetNotificationsQuery($limit: Int!, $offset: Int!, $lang: localised_lang!) {\n"
        + "  user_notifications(limit: $limit, offset: $offset, order_by: [{created_on: desc}]) {\n"
        + "    __typename\n"
        + "    user {\n"
        + "      __typename\n"
        + "      user_name\n"
        + "      user_tag\n"
        + "      user_display\n"
        + "    }\n"
        + "    sourceUser {\n"
        + "      __typename\n"
        + "      user_name\n"
        + "      user_tag\n"
        + "      user_display\n"
        + "    }\n"
        + "    notificationTemplate(where: {language: {_eq: $lang}}) {\n"
        + "      __typename\n"
        + "      localisation\n"
        + "    }\n"
        + "    version\n"
        + "    read\n"
        + "    data\n"
        + "    notification_type\n"
        + "    created_on\n"
        + "    notification_id\n"
        + "  }\n"
        + "}"
  );

  /**
   * Single shared instance whose name matches the operation name declared in QUERY_DOCUMENT;
   * name() returns it.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override public String name() {
      return "GetNotificationsQuery";
    }
  };

  /**
   * Set once in the constructor and never replaced, so a query object keeps the same arguments for
   * its whole life.
   */
  private final GetNotificationsQuery.Variables variables;

  /**
   * Rejects a null lang at once through the library's null check. limit and offset get no range
   * check here and pass straight into Variables. For example, the second page of twenty rows is
   * limit 20 and offset 20, which skips the first twenty rows in created_on order.
   */
  public GetNotificationsQuery(int limit, int offset, @NotNull Object lang) {
    com.apollographql.apollo.api.internal.Utils.checkNotNull(lang, "lang == null");
    variables = new GetNotificationsQuery.Variables(limit, offset, lang);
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
  public GetNotificationsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetNotificationsQuery.Data> responseFieldMapper() {
    // Builds a fresh Data.Mapper on each call. The response parser uses it to turn the top-level
    // reply object into Data.
    return new GetNotificationsQuery.Data.Mapper();
  }

  /**
   * Data is both the raw and the wrapped type in this Query's type parameters, so wrapping returns
   * the same object.
   */
  @Override
  public GetNotificationsQuery.Data wrapData(GetNotificationsQuery.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every parse overload ends here. The shared response parser reads the JSON from source, runs
    // it through responseFieldMapper() and wrapData, and decodes custom scalars with the given
    // adapters.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an Okio Buffer so that the BufferedSource overload can do the parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<GetNotificationsQuery.Data> parse(BufferedSource source) throws IOException {
    // Falls back to ScalarTypeAdapters.DEFAULT when the caller supplies no adapters.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetNotificationsQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // The fixed flags mean no automatic persisted query, and the full query document goes into the
    // body.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    // Same flags as the overload above, with the default scalar adapters.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries,
      boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller choose both flags. The other two overloads always pass false and true.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  public static Builder builder() {
    // Starts an empty Builder. limit and offset stay at the Java default of 0 until they are set.
    return new Builder();
  }

  /**
   * Mutable collector for the three variables. Nothing is checked until build(), and each setter
   * returns the same Builder so calls can be chained.
   */
  public static final class Builder {
    private int limit;

    private int offset;

    /**
     * Stays null until lang(...) is called, despite the annotation. build() is the point where a
     * missing value is caught.
     */
    private @NotNull Object lang;

    Builder() {
    }

    public Builder limit(int limit) {
      this.limit = limit;
      return this;
    }

    public Builder offset(int offset) {
      this.offset = offset;
      return this;
    }

    public Builder lang(@NotNull Object lang) {
      this.lang = lang;
      return this;
    }

    public GetNotificationsQuery build() {
      // Fails fast with the null-check error when lang was never set. An unset limit or offset
      // goes through as 0.
      com.apollographql.apollo.api.internal.Utils.checkNotNull(lang, "lang == null");
      return new GetNotificationsQuery(limit, offset, lang);
    }
  }

  /**
   * Root of the reply, holding one top-level field: a non-null list of notifications. Data.Mapper
   * builds it during parsing, and marshaller() writes it back in the same shape.
   */
  public static class Data implements Operation.Data {
    /**
     * Single entry that describes the top-level field. Its argument map mirrors QUERY_DOCUMENT:
     * limit and offset are marked as Variable references, resolved by name from the operation's
     * variables, and order_by is kept as a string literal. The false flag marks the field as
     * required.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("user_notifications", "user_notifications", new UnmodifiableMapBuilder<String, Object>(3)
        .put("limit", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "limit")
        .build())
        .put("offset", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "offset")
        .build())
        .put("order_by", "[{created_on=desc}]")
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Never null after construction, but it may be an empty list when there are no rows.
     */
    final @NotNull List<User_notification> user_notifications;

    /**
     * Cache slots for toString and hashCode. They are transient so they are left out of
     * serialisation, and volatile so a value cached by one thread is visible to others.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull List<User_notification> user_notifications) {
      // Stores the given list reference after the null check; the list is not copied here.
      this.user_notifications = com.apollographql.apollo.api.internal.Utils.checkNotNull(user_notifications, "user_notifications == null");
    }

    public @NotNull List<User_notification> user_notifications() {
      return this.user_notifications;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      // Writes the list under the same ResponseField that reading used. Each element goes through
      // that notification's own marshaller, so the output keeps the reply's nested structure.
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeList($responseFields[0], user_notifications, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // The writer passes a raw List, which is cast back to the element type. This relies
              // on user_notifications holding only User_notification elements.
              for (User_notification $item : (List<User_notification>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and then returned from the cache on later calls.
      if ($toString == null) {
        $toString = "Data{"
          + "user_notifications=" + user_notifications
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
        // Equality rests only on the list, and List.equals compares elements pairwise in order.
        return this.user_notifications.equals(that.user_notifications);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once and then memoised. An empty list has hash 1, so h becomes 1 × 1000003 =
      // 1000003, then 1000003 ^ 1 = 1000002.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= user_notifications.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One row mapper is shared by every element of the list rather than created per row.
       */
      final User_notification.Mapper user_notificationFieldMapper = new User_notification.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readList calls the ListReader once per array element. The nested ObjectReader passes
        // each element's reader to the shared row mapper.
        final List<User_notification> user_notifications = reader.readList($responseFields[0], new ResponseReader.ListReader<User_notification>() {
          @Override
          public User_notification read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<User_notification>() {
              @Override
              public User_notification read(ResponseReader reader) {
                return user_notificationFieldMapper.map(reader);
              }
            });
          }
        });
        return new Data(user_notifications);
      }
    }
  }

  /**
   * One notification row as returned by the query. The custom scalar fields (data,
   * notification_type, created_on and notification_id) are held as Object. Their Java type is
   * whatever the adapter registered for the matching CustomType produces.
   */
  public static class User_notification {
    /**
     * Index order is the contract: map() reads and marshal() writes by these positions, and
     * positions 6 to 9 are cast to CustomTypeField. Inserting or reordering entries therefore
     * means updating both methods. The optional flag is true only for sourceUser and data, which
     * matches the fields the constructor leaves unchecked. The notificationTemplate entry carries
     * the nested where/language/_eq argument that points at the lang variable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("user", "user", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("sourceUser", "sourceUser", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("notificationTemplate", "notificationTemplate", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("language", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "lang")
            .build())
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("version", "version", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("read", "read", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("data", "data", null, true, CustomType.JSON, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("notification_type", "notification_type", null, false, CustomType.NOTIFICATION_TYPES, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("created_on", "created_on", null, false, CustomType.TIMESTAMPTZ, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("notification_id", "notification_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull User user;

    /**
     * May be null. marshal, equals and hashCode each handle that case explicitly.
     */
    final @Nullable SourceUser sourceUser;

    /**
     * Holds the templates selected by the query's language filter. It may be empty when none
     * match, but it is never null.
     */
    final @NotNull List<NotificationTemplate> notificationTemplate;

    final int version;

    final boolean read;

    /**
     * Nullable payload in whatever form the JSON adapter produced.
     */
    final @Nullable Object data;

    final @NotNull Object notification_type;

    final @NotNull Object created_on;

    final @NotNull Object notification_id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public User_notification(@NotNull String __typename, @NotNull User user, @Nullable SourceUser sourceUser,
        @NotNull List<NotificationTemplate> notificationTemplate, int version, boolean read,
        @Nullable Object data, @NotNull Object notification_type, @NotNull Object created_on,
        @NotNull Object notification_id) {
      // Each required reference field is checked and throws on null. sourceUser and data are
      // stored without a check because both may be null, and the primitives version and read need
      // none.
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.user = com.apollographql.apollo.api.internal.Utils.checkNotNull(user, "user == null");
      this.sourceUser = sourceUser;
      this.notificationTemplate = com.apollographql.apollo.api.internal.Utils.checkNotNull(notificationTemplate, "notificationTemplate == null");
      this.version = version;
      this.read = read;
      this.data = data;
      this.notification_type = com.apollographql.apollo.api.internal.Utils.checkNotNull(notification_type, "notification_type == null");
      this.created_on = com.apollographql.apollo.api.internal.Utils.checkNotNull(created_on, "created_on == null");
      this.notification_id = com.apollographql.apollo.api.internal.Utils.checkNotNull(notification_id, "notification_id == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    /**
     * Get public user profile
     */
    public @NotNull User user() {
      return this.user;
    }

    /**
     * Get public user profile
     */
    public @Nullable SourceUser sourceUser() {
      return this.sourceUser;
    }

    public @NotNull List<NotificationTemplate> notificationTemplate() {
      return this.notificationTemplate;
    }

    public int version() {
      return this.version;
    }

    public boolean read() {
      return this.read;
    }

    public @Nullable Object data() {
      return this.data;
    }

    public @NotNull Object notification_type() {
      return this.notification_type;
    }

    public @NotNull Object created_on() {
      return this.created_on;
    }

    public @NotNull Object notification_id() {
      return this.notification_id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], user.marshaller());
          // A null sourceUser is written as a null object, and its marshaller is never called.
          writer.writeObject($responseFields[2], sourceUser != null ? sourceUser.marshaller() : null);
          // Writes the template list element by element through each template's marshaller, in
          // list order.
          writer.writeList($responseFields[3], notificationTemplate, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (NotificationTemplate $item : (List<NotificationTemplate>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          writer.writeInt($responseFields[4], version);
          writer.writeBoolean($responseFields[5], read);
          // Custom scalars go through writeCustom with their CustomTypeField, so the adapter
          // registered for each type encodes them. data may be null here.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], data);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], notification_type);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[8], created_on);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[9], notification_id);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and cached afterwards. It embeds the toString of the nested
      // objects and the list.
      if ($toString == null) {
        $toString = "User_notification{"
          + "__typename=" + __typename + ", "
          + "user=" + user + ", "
          + "sourceUser=" + sourceUser + ", "
          + "notificationTemplate=" + notificationTemplate + ", "
          + "version=" + version + ", "
          + "read=" + read + ", "
          + "data=" + data + ", "
          + "notification_type=" + notification_type + ", "
          + "created_on=" + created_on + ", "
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
      if (o instanceof User_notification) {
        User_notification that = (User_notification) o;
        // Compares every field. The nullable fields use a null-safe test, and notificationTemplate
        // compares element by element in order.
        return this.__typename.equals(that.__typename)
         && this.user.equals(that.user)
         && (this.sourceUser == null ? that.sourceUser == null : this.sourceUser.equals(that.sourceUser))
         && this.notificationTemplate.equals(that.notificationTemplate)
         && this.version == that.version
         && this.read == that.read
         && (this.data == null ? that.data == null : this.data.equals(that.data))
         && this.notification_type.equals(that.notification_type)
         && this.created_on.equals(that.created_on)
         && this.notification_id.equals(that.notification_id);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same multiply-then-XOR scheme as Data, run over all ten fields in declaration order. A
      // null counts as 0, and read maps to 1231 or 1237, the values Boolean.hashCode uses. For
      // example, if h were 1 before the multiply, a true read would give 1000003 ^ 1231 = 1001100.
      // Int overflow simply wraps.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= user.hashCode();
        h *= 1000003;
        h ^= (sourceUser == null) ? 0 : sourceUser.hashCode();
        h *= 1000003;
        h ^= notificationTemplate.hashCode();
        h *= 1000003;
        h ^= version;
        h *= 1000003;
        h ^= read ? 1231 : 1237;
        h *= 1000003;
        h ^= (data == null) ? 0 : data.hashCode();
        h *= 1000003;
        h ^= notification_type.hashCode();
        h *= 1000003;
        h ^= created_on.hashCode();
        h *= 1000003;
        h ^= notification_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<User_notification> {
      /**
       * The three nested mappers are created once per Mapper and reused for every row it maps.
       */
      final User.Mapper userFieldMapper = new User.Mapper();

      final SourceUser.Mapper sourceUserFieldMapper = new SourceUser.Mapper();

      final NotificationTemplate.Mapper notificationTemplateFieldMapper = new NotificationTemplate.Mapper();

      @Override
      public User_notification map(ResponseReader reader) {
        // Reads fields in array order. Each nested object is handed to its own mapper through an
        // ObjectReader callback.
        final String __typename = reader.readString($responseFields[0]);
        final User user = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<User>() {
          @Override
          public User read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        // Optional field: when the reply holds null here, the reader returns null and sourceUser
        // stays null.
        final SourceUser sourceUser = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<SourceUser>() {
          @Override
          public SourceUser read(ResponseReader reader) {
            return sourceUserFieldMapper.map(reader);
          }
        });
        // Each element of the filtered template array is mapped through the shared template
        // mapper, and array order is kept.
        final List<NotificationTemplate> notificationTemplate = reader.readList($responseFields[3], new ResponseReader.ListReader<NotificationTemplate>() {
          @Override
          public NotificationTemplate read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<NotificationTemplate>() {
              @Override
              public NotificationTemplate read(ResponseReader reader) {
                return notificationTemplateFieldMapper.map(reader);
              }
            });
          }
        });
        final int version = reader.readInt($responseFields[4]);
        final boolean read = reader.readBoolean($responseFields[5]);
        // Each custom scalar is decoded by the adapter for its field's CustomType, and the result
        // stays typed as Object.
        final Object data = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final Object notification_type = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        final Object created_on = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
        final Object notification_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        // The constructor applies the non-null checks to the values just read.
        return new User_notification(__typename, user, sourceUser, notificationTemplate, version, read, data, notification_type, created_on, notification_id);
      }
    }
  }

  /**
   * Profile fields for the notification's user. All four strings are required, so the constructor
   * rejects any null.
   */
  public static class User {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_name", "user_name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_tag", "user_tag", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_display", "user_display", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Always present because the query asks for __typename. It is compared in equals like any
     * other field.
     */
    final @NotNull String __typename;

    /**
     * The name of the user
     */
    final @NotNull String user_name;

    /**
     * The numeric tag for the user, e.g. #0001
     */
    final @NotNull String user_tag;

    /**
     * The display name set by the user, such as 'Joe Schmoe'
     */
    final @NotNull String user_display;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public User(@NotNull String __typename, @NotNull String user_name, @NotNull String user_tag,
        @NotNull String user_display) {
      // Each field is checked in turn, and the first null throws with that field's name in the
      // message.
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.user_name = com.apollographql.apollo.api.internal.Utils.checkNotNull(user_name, "user_name == null");
      this.user_tag = com.apollographql.apollo.api.internal.Utils.checkNotNull(user_tag, "user_tag == null");
      this.user_display = com.apollographql.apollo.api.internal.Utils.checkNotNull(user_display, "user_display == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    /**
     * The name of the user
     */
    public @NotNull String user_name() {
      return this.user_name;
    }

    /**
     * The numeric tag for the user, e.g. #0001
     */
    public @NotNull String user_tag() {
      return this.user_tag;
    }

    /**
     * The display name set by the user, such as 'Joe Schmoe'
     */
    public @NotNull String user_display() {
      return this.user_display;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the four strings in the same order as $responseFields and the Mapper's reads.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], user_name);
          writer.writeString($responseFields[2], user_tag);
          writer.writeString($responseFields[3], user_display);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built once and cached. The text includes all four strings.
        $toString = "User{"
          + "__typename=" + __typename + ", "
          + "user_name=" + user_name + ", "
          + "user_tag=" + user_tag + ", "
          + "user_display=" + user_display
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Uses an instanceof User test, so a User never equals a SourceUser even when all four
      // values match.
      if (o instanceof User) {
        User that = (User) o;
        return this.__typename.equals(that.__typename)
         && this.user_name.equals(that.user_name)
         && this.user_tag.equals(that.user_tag)
         && this.user_display.equals(that.user_display);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Four fields hashed in declaration order with the same multiply-then-XOR steps as the other
      // classes.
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
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<User> {
      @Override
      public User map(ResponseReader reader) {
        // Reads the four required strings by index, then validates them through the constructor.
        final String __typename = reader.readString($responseFields[0]);
        final String user_name = reader.readString($responseFields[1]);
        final String user_tag = reader.readString($responseFields[2]);
        final String user_display = reader.readString($responseFields[3]);
        return new User(__typename, user_name, user_tag, user_display);
      }
    }
  }

  /**
   * Same four fields and behaviour as User but a separate type, used for the optional sourceUser
   * field. A change to one class is not carried over to the other.
   */
  public static class SourceUser {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_name", "user_name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_tag", "user_tag", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_display", "user_display", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * The name of the user
     */
    final @NotNull String user_name;

    /**
     * The numeric tag for the user, e.g. #0001
     */
    final @NotNull String user_tag;

    /**
     * The display name set by the user, such as 'Joe Schmoe'
     */
    final @NotNull String user_display;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public SourceUser(@NotNull String __typename, @NotNull String user_name,
        @NotNull String user_tag, @NotNull String user_display) {
      // Same non-null checks as User. The class can only be null at the field level in
      // User_notification.
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.user_name = com.apollographql.apollo.api.internal.Utils.checkNotNull(user_name, "user_name == null");
      this.user_tag = com.apollographql.apollo.api.internal.Utils.checkNotNull(user_tag, "user_tag == null");
      this.user_display = com.apollographql.apollo.api.internal.Utils.checkNotNull(user_display, "user_display == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    /**
     * The name of the user
     */
    public @NotNull String user_name() {
      return this.user_name;
    }

    /**
     * The numeric tag for the user, e.g. #0001
     */
    public @NotNull String user_tag() {
      return this.user_tag;
    }

    /**
     * The display name set by the user, such as 'Joe Schmoe'
     */
    public @NotNull String user_display() {
      return this.user_display;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Field order matches $responseFields, as in User.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], user_name);
          writer.writeString($responseFields[2], user_tag);
          writer.writeString($responseFields[3], user_display);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SourceUser{"
          + "__typename=" + __typename + ", "
          + "user_name=" + user_name + ", "
          + "user_tag=" + user_tag + ", "
          + "user_display=" + user_display
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // An instanceof SourceUser test, so it is never equal to a User with the same values.
      if (o instanceof SourceUser) {
        SourceUser that = (SourceUser) o;
        return this.__typename.equals(that.__typename)
         && this.user_name.equals(that.user_name)
         && this.user_tag.equals(that.user_tag)
         && this.user_display.equals(that.user_display);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Hashes the four fields in order with the shared multiply-then-XOR scheme.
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
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SourceUser> {
      @Override
      public SourceUser map(ResponseReader reader) {
        // Reads the same four fields as the User mapper, by index.
        final String __typename = reader.readString($responseFields[0]);
        final String user_name = reader.readString($responseFields[1]);
        final String user_tag = reader.readString($responseFields[2]);
        final String user_display = reader.readString($responseFields[3]);
        return new SourceUser(__typename, user_name, user_tag, user_display);
      }
    }
  }

  /**
   * One template entry from the language-filtered list. Only __typename and the localisation text
   * are fetched.
   */
  public static class NotificationTemplate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("localisation", "localisation", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Required text for the template in the requested language.
     */
    final @NotNull String localisation;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public NotificationTemplate(@NotNull String __typename, @NotNull String localisation) {
      // Both strings are required. A null from the reply throws here with the field's name.
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.localisation = com.apollographql.apollo.api.internal.Utils.checkNotNull(localisation, "localisation == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String localisation() {
      return this.localisation;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the two fields in array order.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], localisation);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Cached after the first call.
        $toString = "NotificationTemplate{"
          + "__typename=" + __typename + ", "
          + "localisation=" + localisation
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof NotificationTemplate) {
        NotificationTemplate that = (NotificationTemplate) o;
        // Equal only when both the type name and the text match.
        return this.__typename.equals(that.__typename)
         && this.localisation.equals(that.localisation);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With two fields the result is ((1000003 ^ hash(__typename)) × 1000003) ^
      // hash(localisation), with int overflow wrapping.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= localisation.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<NotificationTemplate> {
      @Override
      public NotificationTemplate map(ResponseReader reader) {
        // Reads both strings by index and builds the entry.
        final String __typename = reader.readString($responseFields[0]);
        final String localisation = reader.readString($responseFields[1]);
        return new NotificationTemplate(__typename, localisation);
      }
    }
  }

  /**
   * Immutable holder for the three query arguments. valueMap() supplies them by name for resolving
   * the Variable references in the ResponseField arguments. marshaller() writes them into the
   * variables object of the request body.
   */
  public static final class Variables extends Operation.Variables {
    private final int limit;

    private final int offset;

    private final @NotNull Object lang;

    /**
     * Filled once in the constructor in limit, offset, lang order, which the LinkedHashMap keeps.
     * Transient, so it is left out of serialisation.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private, so code outside the package gets instances only through the query's
     * constructor or its Builder. Both of those check lang before reaching here. Each value is
     * stored both as a field and as a map entry.
     */
    Variables(int limit, int offset, @NotNull Object lang) {
      this.limit = limit;
      this.offset = offset;
      this.lang = lang;
      this.valueMap.put("limit", limit);
      this.valueMap.put("offset", offset);
      this.valueMap.put("lang", lang);
    }

    public int limit() {
      return this.limit;
    }

    public int offset() {
      return this.offset;
    }

    public @NotNull Object lang() {
      return this.lang;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view over the live map, so callers cannot change the variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // limit and offset are written as ints. lang goes through writeCustom with LOCALISED_LANG,
      // so the scalar adapter registered for that type decides how it is encoded. The names
      // written here must match the $-variables in QUERY_DOCUMENT.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeInt("limit", limit);
          writer.writeInt("offset", offset);
          writer.writeCustom("lang", CustomType.LOCALISED_LANG, lang);
        }
      };
    }
  }
}
