/*
 * Defines a GraphQL query with no arguments that fetches a following list. It also turns the JSON
 * response into immutable Java objects and writes those objects back out. The query class supplies
 * the Apollo runtime with an operation id, a minified document and a name for composing request
 * bodies. Its parse overloads hand responses to SimpleOperationResponseParser, which uses
 * responseFieldMapper. Parsing goes from Data.Mapper to GetFollowing.Mapper to
 * FollowingList.Mapper, and each mapper reads fields by position in its class's $responseFields
 * array. The marshallers walk those same arrays in the same order to write the tree, and each
 * value class caches its toString and hashCode in volatile fields.
 */
package com.welmefen.app;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * Both type parameters for data are Data, so the parsed data and the wrapped data are the same
 * object and the query carries no variables.
 */
public final class GetFollowingQuery implements Query<GetFollowingQuery.Data, GetFollowingQuery.Data, Operation.Variables> {
  /**
   * Fixed identifier returned as-is by operationId(), which gives OperationRequestBodyComposer an
   * id alongside the full document.
   */
  public static final String OPERATION_ID = "973b3faf0b8fc5c135c823463bc3ac20761dd73cc07309102466eb71c25e6a0b";

  /**
   * Minified once at class load. The selection set has to stay in step with the $responseFields
   * arrays below, because the mappers read only the keys those arrays list; a field added here
   * alone would be fetched but never read.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetFollowing {\n"
      + "  getFollowing {\n"
      + "    __typename\n"
      + "    followingList {\n"
      + "      __typename\n"
      + "      display\n"
      + "      fresh\n"
      + "      lastest_report_id\n"
      + "      suggested\n"
      + "      user_id\n"
      + "      username\n"
      + "      user_tag\n"
      + "      props\n"
      + "    }\n"
      + "  }\n"
      + "}"
  );

  /**
   * Its name matches the name declared in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetFollowing";
    }
  };

  /**
   * The query declares no arguments, so variables() always returns this shared empty instance.
   */
  private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // Each call builds a fresh Data.Mapper, and that mapper builds the nested mappers it needs
    // once and reuses them.
    return new Data.Mapper();
  }

  @Override
  public Data wrapData(Data data) {
    // Identity, because the raw and wrapped data types are both Data.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // All parsing ends here. The other three overloads only turn a ByteString into a source or
    // fill in ScalarTypeAdapters.DEFAULT before calling this one.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into a new okio Buffer so the ByteString can be read as a BufferedSource.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries,
      boolean withQueryDocument,
      final ScalarTypeAdapters scalarTypeAdapters) {
    // Passes the query itself so the composer can take its id, document and variables according to
    // the two flags.
    return OperationRequestBodyComposer.compose(
        this,
        autoPersistQueries,
        withQueryDocument,
        scalarTypeAdapters
    );
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Default request body: automatic query persisting off and the full query document included.
    return composeRequestBody(false, true, scalarTypeAdapters);
  }

  @Override public ByteString composeRequestBody() {
    return composeRequestBody(ScalarTypeAdapters.DEFAULT);
  }

  /**
   * The Builder holds no settings, so every query it builds behaves the same way.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Package-private, so code outside this package must get a Builder through builder().
     */
    Builder() {
    }

    public GetFollowingQuery build() {
      return new GetFollowingQuery();
    }
  }

  public static class Data implements Operation.Data {
    /**
     * A single root field, marked non-optional. Index 0 is shared by marshaller() and Mapper.map.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("getFollowing", "getFollowing", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final GetFollowing getFollowing;

    /**
     * Lazy caches. The fields they depend on are final and non-null, so two threads racing here
     * compute the same value, and volatile makes the stored result visible.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(GetFollowing getFollowing) {
      // Throws when getFollowing is null, so equals, hashCode and the marshaller can dereference
      // it without a check.
      this.getFollowing = Utils.checkNotNull(getFollowing, "getFollowing == null");
    }

    public GetFollowing getFollowing() {
      return this.getFollowing;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Delegates the nested object's fields to GetFollowing's own marshaller under the
          // getFollowing key.
          writer.writeObject($responseFields[0], getFollowing.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "getFollowing=" + getFollowing
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Compares the single field, which matches the fields that hashCode mixes in.
      if (o instanceof Data) {
        Data that = (Data) o;
        return this.getFollowing.equals(that.getFollowing);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Starts at 1, multiplies by 1000003, then XORs in the field's hash, so the result is
        // 1000003 ^ getFollowing.hashCode().
        int h = 1;
        h *= 1000003;
        h ^= getFollowing.hashCode();
        // The hash is stored before the flag is set. Because both fields are volatile, a thread
        // that sees the flag as true also sees the stored hash.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Built once per Data.Mapper and reused for every map call.
       */
      final GetFollowing.Mapper getFollowingFieldMapper = new GetFollowing.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // ObjectReader passes the nested reader for the getFollowing object on to the nested
        // mapper.
        final GetFollowing getFollowing = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<GetFollowing>() {
          @Override
          public GetFollowing read(ResponseReader reader) {
            return getFollowingFieldMapper.map(reader);
          }
        });
        return new Data(getFollowing);
      }
    }
  }

  public static class GetFollowing {
    /**
     * Index 0 is __typename and index 1 is followingList, both non-optional. The marshaller and
     * the mapper rely on these positions.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("followingList", "followingList", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final List<FollowingList> followingList;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public GetFollowing(String __typename, List<FollowingList> followingList) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // The list may be empty but not null. Its elements are not checked here.
      this.followingList = Utils.checkNotNull(followingList, "followingList == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public List<FollowingList> followingList() {
      return this.followingList;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The ListWriter receives a raw List and casts each item back to FollowingList, so only
          // lists built by this class or its Mapper should reach it.
          writer.writeList($responseFields[1], followingList, new ResponseWriter.ListWriter() {
            @Override
            public void write(List list, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : list) {
                listItemWriter.writeObject(((FollowingList) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "GetFollowing{"
          + "__typename=" + __typename + ", "
          + "followingList=" + followingList
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetFollowing) {
        GetFollowing that = (GetFollowing) o;
        // Uses List.equals, so two lists with the same entries in a different order count as
        // unequal, and hashCode agrees because List.hashCode depends on order.
        return this.__typename.equals(that.__typename)
         && this.followingList.equals(that.followingList);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Two rounds of multiply-then-XOR, giving ((1000003 ^ t) * 1000003) ^ f for typename hash
        // t and list hash f. The multiplication wraps on int overflow.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= followingList.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetFollowing> {
      final FollowingList.Mapper followingListFieldMapper = new FollowingList.Mapper();

      @Override
      public GetFollowing map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The list reader is called once per element. Each element is read as a nested object and
        // mapped by the shared FollowingList mapper.
        final List<FollowingList> followingList = reader.readList($responseFields[1], new ResponseReader.ListReader<FollowingList>() {
          @Override
          public FollowingList read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<FollowingList>() {
              @Override
              public FollowingList read(ResponseReader reader) {
                return followingListFieldMapper.map(reader);
              }
            });
          }
        });
        return new GetFollowing(__typename, followingList);
      }
    }
  }

  public static class FollowingList {
    /**
     * Nine non-optional fields at indices 0 to 8, in the same order as the selection set.
     * marshaller() and Mapper.map both index into this array, so reordering it changes which key
     * each value is read from and written to.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("display", "display", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("fresh", "fresh", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("lastest_report_id", "lastest_report_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("suggested", "suggested", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_id", "user_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("username", "username", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_tag", "user_tag", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("props", "props", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String display;

    /**
     * Primitive, so unlike the String and List fields it needs no null check in the constructor.
     */
    final boolean fresh;

    final String lastest_report_id;

    final boolean suggested;

    final String user_id;

    final String username;

    final String user_tag;

    final List<String> props;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Strings and the list are null-checked one by one in parameter order, so the first null
     * argument names itself in the exception message.
     */
    public FollowingList(String __typename, String display, boolean fresh,
        String lastest_report_id, boolean suggested, String user_id, String username,
        String user_tag, List<String> props) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.display = Utils.checkNotNull(display, "display == null");
      this.fresh = fresh;
      this.lastest_report_id = Utils.checkNotNull(lastest_report_id, "lastest_report_id == null");
      this.suggested = suggested;
      this.user_id = Utils.checkNotNull(user_id, "user_id == null");
      this.username = Utils.checkNotNull(username, "username == null");
      this.user_tag = Utils.checkNotNull(user_tag, "user_tag == null");
      this.props = Utils.checkNotNull(props, "props == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public String display() {
      return this.display;
    }

    public boolean fresh() {
      return this.fresh;
    }

    public String lastest_report_id() {
      return this.lastest_report_id;
    }

    public boolean suggested() {
      return this.suggested;
    }

    public String user_id() {
      return this.user_id;
    }

    public String username() {
      return this.username;
    }

    public String user_tag() {
      return this.user_tag;
    }

    public List<String> props() {
      return this.props;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], display);
          // Booleans are written with writeBoolean at indices 2 and 4, and all other scalars with
          // writeString.
          writer.writeBoolean($responseFields[2], fresh);
          writer.writeString($responseFields[3], lastest_report_id);
          writer.writeBoolean($responseFields[4], suggested);
          writer.writeString($responseFields[5], user_id);
          writer.writeString($responseFields[6], username);
          writer.writeString($responseFields[7], user_tag);
          // Each props item is cast to String and written as a string list element.
          writer.writeList($responseFields[8], props, new ResponseWriter.ListWriter() {
            @Override
            public void write(List list, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : list) {
                listItemWriter.writeString((String) item);
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "FollowingList{"
          + "__typename=" + __typename + ", "
          + "display=" + display + ", "
          + "fresh=" + fresh + ", "
          + "lastest_report_id=" + lastest_report_id + ", "
          + "suggested=" + suggested + ", "
          + "user_id=" + user_id + ", "
          + "username=" + username + ", "
          + "user_tag=" + user_tag + ", "
          + "props=" + props
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof FollowingList) {
        FollowingList that = (FollowingList) o;
        // Strings and the list are compared with equals and the two booleans with ==. The fields
        // are the same nine that hashCode mixes in.
        return this.__typename.equals(that.__typename)
         && this.display.equals(that.display)
         && this.fresh == that.fresh
         && this.lastest_report_id.equals(that.lastest_report_id)
         && this.suggested == that.suggested
         && this.user_id.equals(that.user_id)
         && this.username.equals(that.username)
         && this.user_tag.equals(that.user_tag)
         && this.props.equals(that.props);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Nine rounds of multiply by 1000003 then XOR, one per field in declaration order, so the
      // memoized value depends on every field.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= display.hashCode();
        h *= 1000003;
        // Boolean.hashCode gives 1231 for true and 1237 for false, so fresh changes the mix even
        // though it is a primitive.
        h ^= Boolean.valueOf(fresh).hashCode();
        h *= 1000003;
        h ^= lastest_report_id.hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(suggested).hashCode();
        h *= 1000003;
        h ^= user_id.hashCode();
        h *= 1000003;
        h ^= username.hashCode();
        h *= 1000003;
        h ^= user_tag.hashCode();
        h *= 1000003;
        h ^= props.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<FollowingList> {
      @Override
      public FollowingList map(ResponseReader reader) {
        // Reads fields in index order, 0 to 8, and each read looks up its response key from the
        // matching ResponseField.
        final String __typename = reader.readString($responseFields[0]);
        final String display = reader.readString($responseFields[1]);
        final boolean fresh = reader.readBoolean($responseFields[2]);
        final String lastest_report_id = reader.readString($responseFields[3]);
        final boolean suggested = reader.readBoolean($responseFields[4]);
        final String user_id = reader.readString($responseFields[5]);
        final String username = reader.readString($responseFields[6]);
        final String user_tag = reader.readString($responseFields[7]);
        // Each props element is read as a plain string and not as a nested object.
        final List<String> props = reader.readList($responseFields[8], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readString();
          }
        });
        // Arguments follow the constructor's parameter order, which is also the index order above;
        // the two booleans sit at positions 3 and 5.
        return new FollowingList(__typename, display, fresh, lastest_report_id, suggested, user_id, username, user_tag, props);
      }
    }
  }
}
