/*
 * Defines a GraphQL query that takes an optional user id (a uuid) and an optional user tag, and
 * fetches two things: the number of report rows that match either value, and the users that match
 * either value. The Builder gathers the two inputs as Input wrappers and the constructor turns
 * them into Variables, which send only the inputs that are defined. composeRequestBody and parse
 * hand off to Apollo's request composer and response parser. Parsing runs Data.Mapper, which uses
 * the View_reports_aggregate, Aggregate and User mappers to build nested value objects, and each
 * value class caches its toString and hashCode after the first call.
 */
package com.welmefen.app;

import com.apollographql.apollo.api.Input;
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

public final class GetReportsCountAndInfoOfUserQuery implements Query<GetReportsCountAndInfoOfUserQuery.Data, GetReportsCountAndInfoOfUserQuery.Data, GetReportsCountAndInfoOfUserQuery.Variables> {
  /**
   * Returned by operationId(); the composer uses it to identify the operation when the query text
   * is left out of the body, so it has to stay in step with QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "96b772a07101cc14e8e184175f02bb1a252265dde83fc6b24c48f21b525effc0";

  /**
   * Both root fields filter with _or, so a row matches when its user_id equals $userID or its tag
   * equals $userTag. The selections here must match the $responseFields arrays below, because the
   * mappers read fields by position from those arrays. minify runs once, when the class is
   * initialised.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetReportsCountAndInfoOfUser($userID: uuid, $userTag: String) {\n"
        + "  view_reports_aggregate(where: {_or: [{user_id: {_eq: $userID}}, {user: {user_tag: {_eq: $userTag}}}]}) {\n"
        + "    __typename\n"
        + "    aggregate {\n"
        + "      __typename\n"
        + "      count\n"
        + "    }\n"
        + "  }\n"
        + "  users(where: {_or: [{user_id: {_eq: $userID}}, {user_tag: {_eq: $userTag}}]}) {\n"
        + "    __typename\n"
        + "    user_display\n"
        + "    subscription_id\n"
        + "    user_tag\n"
        + "    user_name\n"
        + "    user_id\n"
        + "  }\n"
        + "}"
  );

  /**
   * Holds a single shared instance, which name() returns for every query object.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetReportsCountAndInfoOfUser";
    }
  };

  /**
   * Set once in the constructor and never replaced, so a query object always sends the inputs it
   * was built with.
   */
  private final GetReportsCountAndInfoOfUserQuery.Variables variables;

  /**
   * The Input wrappers must not be null, but they may be absent. Passing Input.absent() for both
   * leaves the variables empty and the filters get no values.
   */
  public GetReportsCountAndInfoOfUserQuery(Input<Object> userID, Input<String> userTag) {
    Utils.checkNotNull(userID, "userID == null");
    Utils.checkNotNull(userTag, "userTag == null");
    variables = new GetReportsCountAndInfoOfUserQuery.Variables(userID, userTag);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Returns its argument unchanged, because this query uses Data as both the parsed type and the
   * wrapped type.
   */
  @Override
  public GetReportsCountAndInfoOfUserQuery.Data wrapData(GetReportsCountAndInfoOfUserQuery.Data data) {
    return data;
  }

  @Override
  public GetReportsCountAndInfoOfUserQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetReportsCountAndInfoOfUserQuery.Data> responseFieldMapper() {
    // Builds a new mapper on each call; that mapper creates the child mappers it reuses for nested
    // objects and list items.
    return new GetReportsCountAndInfoOfUserQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Reads the JSON response from source and maps its data through responseFieldMapper(). The
   * scalar adapters decide how the uuid custom scalar in User.user_id is decoded.
   */
  @Override
  public Response<GetReportsCountAndInfoOfUserQuery.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetReportsCountAndInfoOfUserQuery.Data> parse(
      ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so the source-based overload does the work.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<GetReportsCountAndInfoOfUserQuery.Data> parse(
      BufferedSource source) throws IOException {
    // Both single-argument overloads fall back to ScalarTypeAdapters.DEFAULT.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetReportsCountAndInfoOfUserQuery.Data> parse(
      ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Passes withQueryDocument false and autoPersistQuery true, so by default the body carries
    // OPERATION_ID and leaves out the query text.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean withQueryDocument, boolean autoPersistQuery,
      ScalarTypeAdapters scalarTypeAdapters) {
    // Lets callers pick both flags; withQueryDocument true also sends the full QUERY_DOCUMENT.
    return OperationRequestBodyComposer.compose(this, withQueryDocument, autoPersistQuery, scalarTypeAdapters);
  }

  /**
   * Both fields start absent, so any input that is never set is left out of the variables
   * entirely.
   */
  public static final class Builder {
    private Input<Object> userID = Input.absent();

    private Input<String> userTag = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable marks the input as defined even for null, so userID(null) sends "userID":
     * null. Never calling this method sends nothing.
     */
    public GetReportsCountAndInfoOfUserQuery.Builder userID(Object userID) {
      this.userID = Input.fromNullable(userID);
      return this;
    }

    public GetReportsCountAndInfoOfUserQuery.Builder userTag(String userTag) {
      this.userTag = Input.fromNullable(userTag);
      return this;
    }

    /**
     * Takes a ready-made Input, which is how a caller resets a field to Input.absent(). A null
     * wrapper is rejected here instead of at build().
     */
    public GetReportsCountAndInfoOfUserQuery.Builder userIDInput(Input<Object> userID) {
      this.userID = Utils.checkNotNull(userID, "userID == null");
      return this;
    }

    public GetReportsCountAndInfoOfUserQuery.Builder userTagInput(Input<String> userTag) {
      this.userTag = Utils.checkNotNull(userTag, "userTag == null");
      return this;
    }

    /**
     * Passes the current fields to the constructor; the builder keeps its state, so it can build
     * more queries.
     */
    public GetReportsCountAndInfoOfUserQuery build() {
      return new GetReportsCountAndInfoOfUserQuery(userID, userTag);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final Input<Object> userID;

    private final Input<String> userTag;

    /**
     * The LinkedHashMap keeps insertion order, so userID comes before userTag. The map is
     * transient and is filled only by the constructor.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Input<Object> userID, Input<String> userTag) {
      this.userID = userID;
      this.userTag = userTag;
      // Only defined inputs get a key. A defined null value is stored as a key that maps to null.
      if (userID.defined) {
        this.valueMap.put("userID", userID.value);
      }
      if (userTag.defined) {
        this.valueMap.put("userTag", userTag.value);
      }
    }

    public Input<Object> userID() {
      return userID;
    }

    public Input<String> userTag() {
      return userTag;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so they cannot add or remove variables after construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Follows the same defined-only rule as valueMap. userID is written as CustomType.UUID so
      // the scalar adapters turn it into its JSON form, while userTag is written as a plain
      // string.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          if (userID.defined) {
            writer.writeCustom("userID", CustomType.UUID, userID.value != null ? userID.value : null);
          }
          if (userTag.defined) {
            writer.writeString("userTag", userTag.value);
          }
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The marshaller and the mapper read fields by index, 0 for the aggregate and 1 for users, so
     * the order must not change. The argument maps repeat the where filters from the query text,
     * and both fields are marked non-optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("view_reports_aggregate", "view_reports_aggregate", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
        .put("_or", "[{user_id={_eq={kind=Variable, variableName=userID}}}, {user={user_tag={_eq={kind=Variable, variableName=userTag}}}}]")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("users", "users", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
        .put("_or", "[{user_id={_eq={kind=Variable, variableName=userID}}}, {user_tag={_eq={kind=Variable, variableName=userTag}}}]")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final View_reports_aggregate view_reports_aggregate;

    final List<User> users;

    /**
     * The three transient volatile fields cache toString and hashCode; they are filled on first
     * use.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both parts are required. A response whose root field is null fails here with an exception
     * instead of producing a partial Data.
     */
    public Data(View_reports_aggregate view_reports_aggregate, List<User> users) {
      this.view_reports_aggregate = Utils.checkNotNull(view_reports_aggregate, "view_reports_aggregate == null");
      this.users = Utils.checkNotNull(users, "users == null");
    }

    public View_reports_aggregate view_reports_aggregate() {
      return this.view_reports_aggregate;
    }

    public List<User> users() {
      return this.users;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the fields in the same order as $responseFields, and each nested object
          // supplies its own marshaller.
          writer.writeObject($responseFields[0], view_reports_aggregate.marshaller());
          writer.writeList($responseFields[1], users, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // The cast is unchecked but holds, because this writer only ever receives the users
              // list. Each item writes itself through User.marshaller().
              for (User $item : (List<User>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // Two threads may both build the string, but the fields are final, so both get the same
      // result and either write is fine.
      if ($toString == null) {
        $toString = "Data{"
          + "view_reports_aggregate=" + view_reports_aggregate + ", "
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
      if (o instanceof GetReportsCountAndInfoOfUserQuery.Data) {
        GetReportsCountAndInfoOfUserQuery.Data that = (GetReportsCountAndInfoOfUserQuery.Data) o;
        return this.view_reports_aggregate.equals(that.view_reports_aggregate)
         && this.users.equals(that.users);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // $hashCode is written before the volatile flag is set, so a thread that sees the flag as
      // true also sees the stored value. With h starting at 1, the steps are h = 1000003 ^
      // hash(view_reports_aggregate), then h = h * 1000003 ^ hash(users), and int overflow simply
      // wraps. It uses the same fields as equals, so the two stay consistent.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= view_reports_aggregate.hashCode();
        h *= 1000003;
        h ^= users.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetReportsCountAndInfoOfUserQuery.Data> {
      /**
       * Each child mapper is created once per Data.Mapper and reused for every nested object and
       * list item it reads.
       */
      final View_reports_aggregate.Mapper view_reports_aggregateFieldMapper = new View_reports_aggregate.Mapper();

      final User.Mapper userFieldMapper = new User.Mapper();

      @Override
      public GetReportsCountAndInfoOfUserQuery.Data map(ResponseReader reader) {
        final View_reports_aggregate view_reports_aggregate = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<View_reports_aggregate>() {
          @Override
          public View_reports_aggregate read(ResponseReader reader) {
            return view_reports_aggregateFieldMapper.map(reader);
          }
        });
        // The item reader runs once for each element of the JSON array, so the list keeps the
        // server's order; an empty array gives an empty list.
        final List<User> users = reader.readList($responseFields[1], new ResponseReader.ListReader<User>() {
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
        // Reaching the Data constructor with a null field throws, which makes mapping fail for a
        // response that lacks either root field.
        return new GetReportsCountAndInfoOfUserQuery.Data(view_reports_aggregate, users);
      }
    }
  }

  public static class View_reports_aggregate {
    /**
     * aggregate is marked optional (true), unlike __typename, and it is the only field here
     * allowed to be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Aggregate aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public View_reports_aggregate(String __typename, Aggregate aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // aggregate is stored without a null check, to match its optional response field.
      this.aggregate = aggregate;
    }

    public String __typename() {
      return this.__typename;
    }

    public Aggregate aggregate() {
      return this.aggregate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null aggregate is written as a JSON null instead of calling its marshaller.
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
        // Compares aggregate null-safely: two nulls count as equal, and a null never equals an
        // object.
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
        // A null aggregate adds 0, matching the null-safe comparison in equals.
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

  public static class Aggregate {
    /**
     * Both fields are non-optional, and count is read as an Int.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Kept as a primitive, so the count can never be null once an Aggregate exists.
     */
    final int count;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Aggregate(String __typename, int count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    public String __typename() {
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
        // The int count is folded in directly, with no boxing, after the usual multiply step.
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
        // readInt gives back an Integer; if the response has a null count, unboxing it into the
        // int throws a NullPointerException and the mapping fails.
        final int count = reader.readInt($responseFields[1]);
        return new Aggregate(__typename, count);
      }
    }
  }

  public static class User {
    /**
     * subscription_id is the only optional field (true); the others must be present. user_id is
     * declared as the uuid custom type, so it is decoded by the scalar adapters.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_display", "user_display", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subscription_id", "subscription_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_tag", "user_tag", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_name", "user_name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("user_id", "user_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String user_display;

    final String subscription_id;

    final String user_tag;

    final String user_name;

    /**
     * Held as Object because its runtime type depends on the adapter registered for
     * CustomType.UUID.
     */
    final Object user_id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Every field except subscription_id is checked for null, so a user row with any other field
     * missing fails mapping.
     */
    public User(String __typename, String user_display,
        String subscription_id, String user_tag, String user_name,
        Object user_id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.user_display = Utils.checkNotNull(user_display, "user_display == null");
      this.subscription_id = subscription_id;
      this.user_tag = Utils.checkNotNull(user_tag, "user_tag == null");
      this.user_name = Utils.checkNotNull(user_name, "user_name == null");
      this.user_id = Utils.checkNotNull(user_id, "user_id == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public String user_display() {
      return this.user_display;
    }

    public String subscription_id() {
      return this.subscription_id;
    }

    public String user_tag() {
      return this.user_tag;
    }

    public String user_name() {
      return this.user_name;
    }

    public Object user_id() {
      return this.user_id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], user_display);
          // subscription_id may be null here, and it is then written as a JSON null.
          writer.writeString($responseFields[2], subscription_id);
          writer.writeString($responseFields[3], user_tag);
          writer.writeString($responseFields[4], user_name);
          // The cast is needed because writeCustom takes a CustomTypeField, which is the subtype
          // forCustomType built at index 5.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], user_id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "User{"
          + "__typename=" + __typename + ", "
          + "user_display=" + user_display + ", "
          + "subscription_id=" + subscription_id + ", "
          + "user_tag=" + user_tag + ", "
          + "user_name=" + user_name + ", "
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
      if (o instanceof User) {
        User that = (User) o;
        // Compares all six fields, and only subscription_id is compared null-safely. user_id
        // relies on the equals of whatever type the adapter produced.
        return this.__typename.equals(that.__typename)
         && this.user_display.equals(that.user_display)
         && (this.subscription_id == null ? that.subscription_id == null : this.subscription_id.equals(that.subscription_id))
         && this.user_tag.equals(that.user_tag)
         && this.user_name.equals(that.user_name)
         && this.user_id.equals(that.user_id);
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
        h ^= user_display.hashCode();
        h *= 1000003;
        // A null subscription_id adds 0, which matches the null-safe comparison in equals.
        h ^= (subscription_id == null) ? 0 : subscription_id.hashCode();
        h *= 1000003;
        h ^= user_tag.hashCode();
        h *= 1000003;
        h ^= user_name.hashCode();
        h *= 1000003;
        h ^= user_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<User> {
      @Override
      public User map(ResponseReader reader) {
        // Reads in the same order as $responseFields; each call looks up the field by the response
        // name given at that index.
        final String __typename = reader.readString($responseFields[0]);
        final String user_display = reader.readString($responseFields[1]);
        final String subscription_id = reader.readString($responseFields[2]);
        final String user_tag = reader.readString($responseFields[3]);
        final String user_name = reader.readString($responseFields[4]);
        // readCustomType decodes the uuid through the scalar adapters passed to parse, so the
        // runtime type of user_id follows those adapters.
        final Object user_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        return new User(__typename, user_display, subscription_id, user_tag, user_name, user_id);
      }
    }
  }
}
