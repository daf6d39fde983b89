package unnamed

class ItemWriter(val item: SignUpMutation.Signup): q2.n_2 {

    /**
     * Writes the three fields under fields[0..2], in that order.
     */
    override fun a(writer: q2.p) {
        writer.i(SignUpMutation.Signup.fields[0], item.__typename)
        writer.i(SignUpMutation.Signup.fields[1], item.userId)
        writer.i(SignUpMutation.Signup.fields[2], item.password)
    }
}
